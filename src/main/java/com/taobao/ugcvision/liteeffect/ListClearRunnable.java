package com.taobao.ugcvision.liteeffect;

import java.util.List;

/**
 * Clears a list on the thread it runs in.
 */
final class ListClearRunnable implements Runnable {
    /**
     * Holds the caller's list, so clearing empties that list itself.
     */
    private final List items;

    private ListClearRunnable (List items) {
        this.items = items;
    }

    static Runnable wrap (List items) {
        return new ListClearRunnable(items);
    }

    @Override
    public void run () {
        items.clear();
    }
}
