/*
 * Process-wide holder for the image editor's Config and mode flags, created lazily by the nested
 * holder class on the first getInstance call. Its static getters hand out services from
 * ImageServices or ImageServiceLocator, so they only return what was registered there beforehand.
 */
package app.core;

import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ImageServiceLocator;
import com.taobao.taopai.business.image.external.ImageServices;

import app.media.ImageLoader6;
import app.media.StickerSource;

public class ImageConfigManager {
    public static final String TAG = ImageConfigManager.class.getSimpleName();
    private Config imageConfig;
    private boolean adaptiveMode = false;
    private boolean debugMode = false;

    private ImageConfigManager() {

    }

    public static class SingletonHolder {
        public static ImageConfigManager INSTANCE = new ImageConfigManager();
    }

    public static ImageConfigManager getInstance() {
        return ImageConfigManager.SingletonHolder.INSTANCE;
    }

    public static ImageLoader3 getEditor() {
        return ImageServices.getInstance().getImageSaver();
    }

    public static ResourceProvider getFileProvider() {
        return ImageServices.getInstance().getImageDecoder();
    }

    /** The loader the picker's grid and album list show pictures with. */
    public static ImageLoader6 getDefaultProvider() {
        return ImageLoader6.INSTANCE;
    }

    public static StickerSource getDelegate() {
        return ImageServiceLocator.getInstance().getCacheProvider();
    }

    /**
     * Builds a default Config on first call when none was set, so callers never get null here; a
     * later setConfig(null) makes the next call build a fresh default.
     */
    public Config getConfig() {
        if (imageConfig == null) {
            imageConfig = new Config.Builder().build();
        }
        return imageConfig;
    }

    public ImageConfigManager setConfig(Config imageConfig) {
        this.imageConfig = imageConfig;
        // Mode 1 turns adaptive mode on, but any other mode or a null config leaves the flag as it
        // was; only setAdaptiveMode clears it.
        if (imageConfig != null && imageConfig.getMode() == 1) {
            this.adaptiveMode = true;
        }
        return this;
    }

    public boolean isAdaptiveMode() {
        return adaptiveMode;
    }

    public void setAdaptiveMode(boolean adaptiveMode) {
        this.adaptiveMode = adaptiveMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Tracker3 getImageRenderer() {
        Tracker3 rendererWrapper = ImageServices.getInstance().getImageUploader();
        // A new DefaultTracker is created on each call while no uploader is registered.
        return rendererWrapper != null ? rendererWrapper : new DefaultTracker();
    }
}
