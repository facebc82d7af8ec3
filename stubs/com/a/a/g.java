// Stand-in for the Facebook SDK's error (obfuscated name g): the constructors this app calls.
package com.a.a;

public class g extends RuntimeException {

    public g(String message) {
        super(message);
    }

    public g(String message, String type, int code) {
        // Unlike the Facebook SDK's error, this one folds type and code into the message and keeps
        // no separate fields for them.
        super(message + " (" + type + " " + code + ")");
    }
}
