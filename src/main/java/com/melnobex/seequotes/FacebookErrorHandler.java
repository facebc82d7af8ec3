/*
 * Base for Facebook request callbacks. Each of the three exception callbacks logs the message
 * under the tag Facebook and prints the stack trace. Subclasses such as PostResponseHandler supply
 * the response callback.
 */
package com.melnobex.seequotes;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class FacebookErrorHandler implements com.a.a.a {

    /**
     * Declared final, like the other two, so subclasses cannot replace the shared logging.
     */
    @Override
    public final void a(MalformedURLException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

    @Override
    public final void a(IOException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

    @Override
    public final void a(FileNotFoundException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

}
