package com.taobao.interact.publish.service;

/**
 * The interact picker's settings as its screens read them, written from its callers: the
 * PublishConfig's switches; no config reads as all off.
 */
public class PublishConfigCompat {

    private final PublishConfig config;

    public PublishConfigCompat(PublishConfig config) {
        this.config = config;
    }

    public boolean isRequestCrop() {
        return config != null && config.isRequestCrop();
    }

    public boolean isRequestFilter() {
        return config != null && config.isRequestFilter();
    }

    public boolean isRequestSticker() {
        return config != null && config.isRequestSticker();
    }

    public boolean isRequestOriginal() {
        return config != null && config.isRequestOriginal();
    }

    public boolean isMultiable() {
        return config != null && config.isMultiable();
    }

    public int getMaxMultiCount() {
        return config == null ? 0 : config.getMaxMultiCount();
    }

    public AspectRatio getAspectRatio() {
        return config == null ? null : config.getAspectRatio();
    }
}
