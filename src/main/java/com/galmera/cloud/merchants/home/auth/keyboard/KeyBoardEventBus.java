/*
 * Keeps one shared list of keyboard callbacks. register adds an object only if it implements
 * IKeyBoardCallback and is not already in the list, and unregister removes it.
 */
package com.galmera.cloud.merchants.home.auth.keyboard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the {@link IKeyBoardCallback}s that listen for the soft keyboard appearing or disappearing.
 */
public class KeyBoardEventBus {

    private static final KeyBoardEventBus DEFAULT = new KeyBoardEventBus();

    /**
     * Copy-on-write, so registering or unregistering while the list is being iterated does not
     * throw.
     */
    private final List<IKeyBoardCallback> callbacks = new CopyOnWriteArrayList<>();

    public static KeyBoardEventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber instanceof IKeyBoardCallback && !callbacks.contains(subscriber)) {
            callbacks.add((IKeyBoardCallback) subscriber);
        }
    }

    public void unregister(Object subscriber) {
        callbacks.remove(subscriber);
    }
}
