/*
 * Runs the media-live player pool: a static LruCache of PlayerHolder entries keyed by string and
 * capped at maxPlayers. Lookups that miss park a holder or a handle in a static pending field and
 * then call cache.get, so the create callback can build the entry from it in createPlayer.
 * Removals and evictions flow into releasePlayer. The next create or release consumes whatever is
 * pending.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import app.media.ConvertUtils;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MediaPlayerManager {
    private static MediaPlayerManager instance = null;
    // Handed over to the next entry the cache creates through createPlayer
    private static PlayerHolder pendingPlayer;
    private static PlayerHolder.PlayerHandle pendingListener;
    private static int maxPlayers;
    private static MediaPlayerCache cache;

    private MediaPlayerManager() {
        // There is no SDK check here. The "MediaLive" key's default string is "2", while a thrown
        // error keeps 4.
        int playerNums = 4;//默认
        try {
            String playerNumsStr = OrangeConfig.getInstance().getConfig("MediaLive", "maxPlayerNums", "2");
            playerNums = ConvertUtils.parseInt(playerNumsStr, playerNums);
        } catch (Throwable t) {
        }
        // Out-of-range values become 4: "5" or "-1" gives 4, while "2" stays 2.
        maxPlayers = playerNums > 4 || playerNums <= 0 ? 4 : playerNums;
    }

    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
            // Created here because the limit is known only after the constructor runs.
            cache = new MediaPlayerCache(maxPlayers);
        }
        return instance;
    }

    /**
     * 获取和更新视图句柄
     */
    public PlayerHolder acquirePlayer(final PlayerHolder holder) {
        if (holder == null || TextUtils.isEmpty(holder.key)) {
            return holder;
        }
        if (cache == null) {
            cache = new MediaPlayerCache(maxPlayers);
        }
        final Set<String> keys = cache.snapshot().keySet();
        for (final String key : keys) {
            if (holder.key.equals(key)) {
                // For a cached key, the stored holder wins and moves to most recently used.
                return cache.get(key);
            }
        }
        // On a miss, createPlayer builds a fresh holder from this one's handles and saved state.
        pendingPlayer = holder;
        return cache.get(holder.key);
    }

    public boolean hasCapacity() {
        // True while fewer holders than maxPlayers are cached, and false before the cache exists.
        return cache != null && cache.size() < maxPlayers;
    }

    /**
     * 增加视图句柄
     */
    public PlayerHolder addListener(
            final String key, final PlayerHolder.PlayerHandle listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return null;
        }
        if (cache == null) {
            cache = new MediaPlayerCache(maxPlayers);
        }
        final Set<String> keys = cache.snapshot().keySet();
        for (final String key_ : keys) {
            if (key.equals(key_)) {
                final PlayerHolder out = cache.get(key_);
                if (out.players == null) {
                    out.players = new LinkedList<>();
                }
                if (!out.players.contains(listener)) {
                    // Front insertion makes the newest handle the one that is touched and
                    // released.
                    out.players.add(0, listener);
                }
                return out;
            }
        }
        // createPlayer consumes this during the get below, before LruCache trims. A holder evicted
        // by this insertion therefore has its state saved rather than this listener released.
        pendingListener = listener;
        return cache.get(key);
    }

    public void touchPlaying() {
        if (cache == null) {
            return;
        }
        // A snapshot is walked because get reorders the underlying map.
        final Map<String, PlayerHolder> cacheMap = cache.snapshot();
        if (cacheMap.isEmpty()) {
            return;
        }
        try {
            for (PlayerHolder holder : cacheMap.values()) {
                if (holder.players != null) {
                    // Any exception from a handle stops the scan silently.
                    if (holder.players.size() > 0 && holder.players.get(0).isPlaying()) {
                        cache.get(holder.key);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除视图句柄
     */
    public void removeListener(final String key, final PlayerHolder.PlayerHandle handle) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final Set<String> keys = cache.snapshot().keySet();
        for (final String key_ : keys) {
            if (key.equals(key_)) {
                final PlayerHolder out = cache.get(key_);
                if (out.players != null) {
                    out.players.remove(handle);
                    // Parking the last handle makes the removal callback release it instead of
                    // saving state.
                    if (out.players.size() == 0) {
                        pendingListener = handle;
                        cache.remove(key);
                    }
                }
            }
        }
    }

    public PlayerHolder createPlayer(final String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        final PlayerHolder holder;
        if (pendingPlayer != null) {
            // The new holder reuses the same list object, so handles added later appear in both
            // holders.
            holder = new PlayerHolder(key);
            holder.players = pendingPlayer.players;
            holder.savedPosition = pendingPlayer.savedPosition;
            holder.savedDestroyState = pendingPlayer.savedDestroyState;
            holder.hasSavedState = pendingPlayer.hasSavedState;
            holder.enabled = pendingPlayer.enabled;
            holder.aspectRatio = pendingPlayer.aspectRatio;
            pendingPlayer = null;
        } else {
            // Without a parked holder, the entry starts with a one-element list holding the parked
            // listener.
            holder = new PlayerHolder(key, pendingListener);
            pendingListener = null;
        }
        return holder;
    }

    public void releasePlayer(final boolean evicted, final String key, final PlayerHolder holder) {
        if (TextUtils.isEmpty(key) || holder == null || holder.players == null) {
            return;
        }
        // A handle left by removeListener is released instead of saving state
        if (pendingListener != null) {
            pendingListener.release(true);
            pendingListener = null;
        } else if (holder.players.size() > 0 && holder.player != null) {
            // Records where the front handle stopped, then releases it.
            holder.savedPosition = holder.players.get(0).getCurrentPosition();
            holder.savedDestroyState = holder.destroyState;
            holder.hasSavedState = true;
            holder.destroyState = holder.players.get(0).getDestoryState();
            holder.players.get(0).release(true);
        }
    }
}
