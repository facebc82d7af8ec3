// Stand-in for the Facebook SDK's dialog error (obfuscated name f): this app only prints it.
package com.a.a;

public class f extends Exception {
}
