package com.alibaba.triver.kit.api.proxy;

import android.widget.ImageView;

/**
 * The host's image loader, which the mini-app kit asks to show a picture from its url.
 */
public interface IImageProxy {

    void setImageUrl(ImageView imageView, String url, ImageOptions options);

    /** How a picture is loaded. */
    class ImageOptions {
    }
}
