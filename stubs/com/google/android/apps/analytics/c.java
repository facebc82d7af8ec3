// Stand-in for the analytics SDK's tracker (obfuscated name c): only the members this app calls.
// It keeps the page views it records in memory and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {

    private static final c tracker = new c();

    /** The page paths recorded while started, oldest first. */
    public final List<String> pages = new CopyOnWriteArrayList<>();

    private boolean started;

    /** The one tracker of the process. */
    public static c a() {
        return tracker;
    }

    /** Starts tracking for the account; the dispatch period has nothing to send here. */
    public void a(String accountId, int dispatchPeriodSeconds, Context context) {
        started = true;
    }

    /** Records a page view. */
    public void a(String pagePath) {
        if (started) {
            pages.add(pagePath);
        }
    }

    /** Stops tracking. */
    public void d() {
        started = false;
    }
}
