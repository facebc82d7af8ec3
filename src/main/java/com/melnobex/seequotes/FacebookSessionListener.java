package com.melnobex.seequotes;

/**
 * Keeps the FacebookSessionManager it is given; SessionListener declares no methods to implement.
 */
public final class FacebookSessionListener implements SessionListener {

    private FacebookSessionManager helper;
    
    public FacebookSessionListener(FacebookSessionManager helper) {
        this.helper = helper;
    }
}
