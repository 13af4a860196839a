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

    /** How a picture is loaded: sizeLimit "HEIGHT_LIMIT" scales it to the view's height. */
    class ImageOptions {
        public String sizeLimit;
    }

    interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable);
    }
}
