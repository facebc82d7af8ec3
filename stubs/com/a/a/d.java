// Stand-in for the Facebook SDK's dialog listener (obfuscated name d): the callbacks this app
// implements.
package com.a.a;

import android.os.Bundle;

public interface d {

    /** The dialog finished with these values. */
    void a(Bundle values);

    /** The dialog failed with a Facebook error. */
    void a(g error);

    /** The dialog could not be shown. */
    void a(f error);
}
