package app.core;

import app.media.CallResult;

/**
 * Xiaomi's resource channel as ResourceManager uses it: app/media's MiResourceInteractor (its
 * getType is the key, isAvailable whether the device supports it), its results as ResourceResult.
 */
public class MiResourceInteractor implements ResourceInteractor {

    /** The booster's high-frequency timeout in ms, which ResourceManager takes from its config. */
    public static int timeout = app.media.MiResourceInteractor.highFreqTimeout;

    private final app.media.MiResourceInteractor channel = new app.media.MiResourceInteractor();

    @Override
    public ResourceResult submit(int sceneId, String abScene, String eventPage, String page, Object... args) {
        app.media.MiResourceInteractor.highFreqTimeout = timeout;
        return toResult(channel.submit(sceneId, abScene, eventPage, page, args));
    }

    @Override
    public ResourceResult cancel(int sceneId, Object... args) {
        return toResult(channel.cancel(sceneId, args));
    }

    @Override
    public String getName() {
        return channel.getName();
    }

    @Override
    public String getKey() {
        return channel.getType();
    }

    @Override
    public boolean isSupported() {
        return channel.isAvailable();
    }

    private static ResourceResult toResult(CallResult result) {
        return result == null ? null : new ResourceResult(result.code, result.message);
    }
}
