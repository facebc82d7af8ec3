package com.melnobex.seequotes;

/**
 * Marker interface with no methods, implemented by FacebookLoginListener and accepted by
 * ListenerRegistry.
 */
public interface LoginListener {

}
