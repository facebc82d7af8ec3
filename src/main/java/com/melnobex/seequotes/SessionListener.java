package com.melnobex.seequotes;

/**
 * Marker interface with no methods, implemented by FacebookSessionListener and accepted by
 * ListenerRegistry.
 */
public interface SessionListener {

}
