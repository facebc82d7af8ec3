// Stand-in for the webview registration SDK's handle (obfuscated name c): only the members this app
// calls. It shows no registration page and sends nothing: the user is never registered.
package com.belmetix.mobile.webview.sdk;

public final class c {

    /** Turns the SDK's debug output on or off. */
    public void a(boolean debug) {
    }

    /** Whether the user has registered. */
    public boolean f() {
        return false;
    }

    /** Starts the SDK for a registered user. */
    public void g() {
    }

    /** Starts the SDK for a user who has not registered. */
    public void c() {
    }

    /** Sets when the registration page is offered. */
    public void a(a registrationMode) {
    }
}
