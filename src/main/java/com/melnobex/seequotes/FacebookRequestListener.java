/*
 * Base request callback whose two exception callbacks only print the stack trace; subclasses such
 * as WallPostListener handle the response.
 */
package com.melnobex.seequotes;

public abstract class FacebookRequestListener implements com.a.a.d {

    @Override
    public final void a(com.a.a.g e) {
        e.printStackTrace();
    }

    @Override
    public final void a(com.a.a.f e) {
        e.printStackTrace();
    }

}
