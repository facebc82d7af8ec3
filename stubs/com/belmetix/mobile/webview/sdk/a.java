// Stand-in for the webview registration SDK's registration modes (obfuscated name a): only the
// constant this app names.
package com.belmetix.mobile.webview.sdk;

public enum a {
    RegistrationAfterIntervalInLaunches
}
