package app.core;

import app.media.CallResult;

/**
 * OPPO's resource channel as ResourceManager uses it: app/media's OppoResourceInteractor (its
 * getType is the key, isAvailable whether the device supports it), its results as ResourceResult.
 */
public class OppoResourceInteractor implements ResourceInteractor {

    private final app.media.OppoResourceInteractor channel = new app.media.OppoResourceInteractor();

    @Override
    public ResourceResult submit(int sceneId, String abScene, String eventPage, String page, Object... args) {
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
