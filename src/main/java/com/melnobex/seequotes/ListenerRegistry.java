/*
 * Static registry of session and login listeners, each kept in its own list created by the static
 * initializer. The add methods only append, so duplicates stay, in insertion order.
 */
package com.melnobex.seequotes;

import java.util.LinkedList;

public final class ListenerRegistry {

    private static LinkedList loginListeners;
    private static LinkedList sessionListeners;
  
    public static void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    public static void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    static 
    {
        sessionListeners = new LinkedList();
        loginListeners = new LinkedList();
    }
}
