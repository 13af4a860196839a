/*
 * Eagerly created singleton that preloads video players into a MediaCache keyed by URL, with the
 * cache size, the on/off switch, the buffer limit and the delay all read from MediaConfigProvider.
 * preload creates and stores a PreloadPlayer unless one is cached, preloadDelayed posts the same
 * call after the configured delay, and cancelPreload removes and releases an entry. currentPreload
 * points to the most recently created player.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.homeai.mediaplay.utils.VideoLogUtils;

public class PlayerCacheManager {
    private static final PlayerCacheManager INSTANCE = new PlayerCacheManager();
    private MediaCache cache;
    private Handler handler;
    public PreloadPlayer currentPreload;

    public static PlayerCacheManager getInstance() {
        return INSTANCE;
    }

    private PlayerCacheManager() {
        // new Handler() binds to the looper of the thread that first loads this class, and delayed
        // preloads run there.
        handler = new Handler();
        // Defaults to 3 cached players when the config has no value.
        int maxPlayerPreload = StringConfigUtil.parseInt(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "maxPlayerPreload", "3"));
        cache = new MediaCache(maxPlayerPreload);
    }

    public void preload(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean enabled = StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "enablePlayerPreload", "true"));

        if (!enabled) {
            VideoLogUtils.log("VideoPlayer", "PlayerCacheManager", "enablePlayerPreload false", true);
            return;
        }
        int maxPreloadBuffer = StringConfigUtil.parseInt(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "maxPreloadBuffer", "1048576"));

        // A URL already cached is not preloaded again, and the lookup marks it most recently used.
        if (!isPreloaded(url)) {
            currentPreload = new PreloadPlayer();
            currentPreload.preload(context.getApplicationContext(), url, maxPreloadBuffer);
            PreloadPlayer oldValue = cache.put(url, currentPreload);
            if (oldValue != null) {
                oldValue.release();
            }
        }
    }

    public boolean isPreloaded(String url) {
        return cache.get(url) != null;
    }

    public void cancelPreload(String url) {
        PreloadPlayer old = cache.remove(url);
        if (old != null) {
            old.release();
        }
    }

    public void preloadDelayed(final String url, final Context context) {
        int delay = StringConfigUtil.parseInt(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "delayPreloadRequest", "1000"));
        if (!TextUtils.isEmpty(url)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerCacheManager.getInstance().preload(url, context);
                }
            }, delay);
        }
    }
}
