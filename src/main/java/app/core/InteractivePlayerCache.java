/*
 * Plugs InteractivePlayerManager into an android LruCache of PlayerHolder entries. A miss in get
 * calls create, which asks the manager to build the holder. Each eviction or removal calls
 * entryRemoved, which hands the old holder to the manager's releasePlayer. Every entry weighs 1,
 * so the size passed to the constructor caps how many holders are kept.
 */
package app.core;

import android.util.LruCache;

public class InteractivePlayerCache extends LruCache<String, PlayerHolder> {

    public InteractivePlayerCache(final int size) {
        super(size);
    }


    @Override
    public void entryRemoved(
            final boolean evicted,
            final String key,
            final PlayerHolder oldValue,
            final PlayerHolder newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }


    @Override
    public int sizeOf(final String key, final PlayerHolder value) {
        return computeSize(key, value);
    }

    @Override
    public PlayerHolder create(final String key) {
        return createPlayer(key);
    }

    public final int computeSize(final String key, final PlayerHolder value) {
        return 1;
    }

    public final PlayerHolder createPlayer(final String key) {
        return InteractivePlayerManager.getInstance().createPlayer(key);
    }

    public final void onEntryRemoved(
            final boolean evicted,
            final String key,
            final PlayerHolder oldValue,
            final PlayerHolder newValue) {
        InteractivePlayerManager.getInstance().releasePlayer(evicted, key, oldValue);
    }
}
