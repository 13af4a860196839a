/*
 * Connects an android LruCache of PlayerHolder entries to MediaPlayerManager. A miss in get calls
 * create, which delegates to the manager's createPlayer, and each eviction or removal passes the
 * old holder to its releasePlayer. sizeOf is always 1, so the constructor's size limits the number
 * of holders.
 */
package app.core;

import android.util.LruCache;

public class MediaPlayerCache extends LruCache<String, PlayerHolder> {

    public MediaPlayerCache(final int size) {
        super(size);
    }

    @Override
    public int sizeOf(final String key, final PlayerHolder value) {
        return computeSize(key, value);
    }

    @Override
    public PlayerHolder create(final String key) {
        return createPlayer(key);
    }

    @Override
    public void entryRemoved(
            final boolean evicted,
            final String key,
            final PlayerHolder oldValue,
            final PlayerHolder newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    public final int computeSize(final String key, final PlayerHolder value) {
        return 1;
    }

    public final PlayerHolder createPlayer(final String key) {
        return MediaPlayerManager.getInstance().createPlayer(key);
    }

    public final void onEntryRemoved(
            final boolean evicted,
            final String key,
            final PlayerHolder oldValue,
            final PlayerHolder newValue) {
        MediaPlayerManager.getInstance().releasePlayer(evicted, key, oldValue);
    }
}
