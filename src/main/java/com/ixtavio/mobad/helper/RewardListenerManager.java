/*
 * A static, thread-safe map from a play id to its IRewardVideoWidgetListener. A caller registers a
 * listener under an id, and later code fetches or removes it by that same id.
 */
package com.ixtavio.mobad.helper;

import com.ixtavio.mobad.biz.ui.listener.IRewardVideoWidgetListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the listener of each reward video play, under its play id, until the player is done.
 */
public final class RewardListenerManager {

    private static final Map<String, IRewardVideoWidgetListener> LISTENERS = new ConcurrentHashMap<>();

    private RewardListenerManager() {
    }

    public static void register(String playId, IRewardVideoWidgetListener listener) {
        // A second register under the same id replaces the first listener.
        LISTENERS.put(playId, listener);
    }

    /**
     * Null when nothing is registered under the id.
     */
    public static IRewardVideoWidgetListener getListener(String playId) {
        // ConcurrentHashMap rejects null keys, so a null id is answered here instead of throwing.
        return playId == null ? null : LISTENERS.get(playId);
    }

    public static void removeListener(String playId) {
        LISTENERS.remove(playId);
    }
}
