package com.alibaba.triver.kit.api.proxy;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The host's image loader, which the mini-app kit asks to show a picture from its url or to load it.
 */
public interface IImageProxy {

    void setImageUrl(ImageView imageView, String url, ImageOptions options);

    /** Loads a picture and hands it to the callback. */
    void loadImage(String url, ImageOptions options, ImageLoadCallback callback);

    /**
     * How a picture is loaded: sizeLimit "HEIGHT_LIMIT" scales it to the view's height; mode is the
     * caller's scaling mode (the title bars ask 1 for a background), which the loader here leaves
     * to the view.
     */
    class ImageOptions {
        public String sizeLimit;
        public int mode;
    }

    interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable);
    }

    /** The callback under the names the title bars give it. */
    interface ImageCallback extends ImageLoadCallback {
    }

    interface ImageListener extends ImageLoadCallback {
    }
}
