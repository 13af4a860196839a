/*
 * Process-wide holder for three pluggable services and a network handler, reached through
 * getInstance(). Callers can install implementations with setters that return the same instance,
 * so setup can be written as one chain. Each of the three getters creates a default implementation
 * the first time it finds its field null, and keeps that object for later calls.
 */
package com.taobao.taopai.business.image.external;

import com.taobao.taopai.business.image.adaptive.AdaptiveImageLoader;
import com.taobao.taopai.business.image.adaptive.StickerDownloader;
import com.taobao.taopai.business.image.adaptive.TrackingAdapter;
import com.taobao.taopai.business.image.adaptive.network.NetworkHandler;

import app.core.ImageLoader3;
import app.core.ResourceProvider;
import app.core.Tracker3;

public class ImageServices {

    private ImageLoader3 imageSaver;

    private Tracker3 imageUploader;

    private ResourceProvider imageDecoder;

    private NetworkHandler networkHandler;

    /**
     * The instance is built when this holder class is first initialised, which the first
     * getInstance() call triggers.
     */
    public static class SingletonHolder {
        public static ImageServices INSTANCE = new ImageServices();
    }

    private ImageServices() {
    }

    public static ImageServices getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ImageServices setImageSaver(ImageLoader3 imageSaver) {
        this.imageSaver = imageSaver;
        return this;
    }

    public ImageLoader3 getImageSaver() {
        // A setter call after this point replaces the default. Passing null to the setter makes
        // the next call build a fresh AdaptiveImageLoader.
        if (imageSaver == null) {
            imageSaver = new AdaptiveImageLoader();
        }
        return imageSaver;
    }

    public ImageServices setNetworkHandler(NetworkHandler networkHandler) {
        this.networkHandler = networkHandler;
        return this;
    }

    public ImageServices setImageUploader(Tracker3 imageUploader) {
        this.imageUploader = imageUploader;
        return this;
    }

    public Tracker3 getImageUploader() {
        if (imageUploader == null) {
            imageUploader = new TrackingAdapter();
        }
        return imageUploader;
    }

    public ResourceProvider getImageDecoder() {
        if (imageDecoder == null) {
            imageDecoder = new StickerDownloader();
        }
        return imageDecoder;
    }

    public ImageServices setImageDecoder(ResourceProvider imageDecoder) {
        this.imageDecoder = imageDecoder;
        return this;
    }

}
