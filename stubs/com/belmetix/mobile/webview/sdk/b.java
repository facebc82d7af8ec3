// Stand-in for the webview registration SDK's entry point (obfuscated name b): only the member this
// app calls.
package com.belmetix.mobile.webview.sdk;

import android.content.Context;

public final class b {

    /** The SDK's handle for this app. */
    public static c b(Context context) {
        return new c();
    }
}
