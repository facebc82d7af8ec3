// Stand-in for the ad SDK's ad request (obfuscated name e): only the members this app calls. No ad
// is ever requested with it.
package com.google.ads;

public class e {

    /** The name that marks the emulator as a test device. */
    public static final String a = "TEST_EMULATOR";

    /** Adds a test device; with no ad served, it changes nothing. */
    public void b(String testDevice) {
    }
}
