/*
 * Process-wide holder, created when its holder class is first touched by getInstance, for the
 * image-picker Config and an enabled flag, plus static accessors for helper objects. getConfig
 * builds a default Config when none is stored; setConfig stores the given one and may switch the
 * flag on from it.
 */
package app.media;

import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.b;

public class ImageConfigManager {

    public static final String TAG = "fhb";
    private boolean enabled = false;
    private boolean ready = false;
    private Config config;


    public static ImageConfigManager getInstance() {
        return ImageConfigHolder.instance;
    }

    public static class ImageConfigHolder {
        public static ImageConfigManager instance = new ImageConfigManager();
    }

    private ImageConfigManager() {}

    public static ImageLoader getDefaultProvider() {
        return ImageLoader.INSTANCE;
    }

    public static StickerSource getDelegate() {
        return b.a().c();
    }

    public Config getConfig() {
        // The default is built once and returned on later calls; setting null with setConfig makes
        // the next call build a fresh default.
        if (config == null) {
            config = new Config.a().a();
        }
        return config;
    }

    public ImageConfigManager setConfig(Config config) {
        this.config = config;
        // only switches the flag on, never back off
        if (config != null && config.k() == 1) {
            enabled = true;
        }
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public ClickTracker getProcessor() {
        ClickTracker dataProvider = b.a().b();
        // Falls back to a NoopClickTracker when b.a().b() returns null, so callers get a non-null
        // tracker.
        return dataProvider == null ? new NoopClickTracker() : dataProvider;
    }
}
