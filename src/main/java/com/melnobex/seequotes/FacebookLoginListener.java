/*
 * Keeps the FacebookSessionManager it is given; LoginListener, being empty, requires no methods.
 */
package com.melnobex.seequotes;

public final class FacebookLoginListener implements LoginListener {

    private FacebookSessionManager helper;
    
    public FacebookLoginListener(FacebookSessionManager helper) {
        this.helper = helper;
    }
}
