/*
 * Declares the hook a host supplies to fetch an image by URL and show it in an ImageView, along
 * with a quality enum and a request holder that loadImage itself does not take.
 */
package com.taobao.pha.core;

import android.widget.ImageView;

public interface IImageLoader {

    enum ImageQuality {
        ORIGINAL,
        LOW,
        NORMAL,
        HIGH,
        AUTO
    }

    public interface ImageRequestTag {

    }

    /**
     * Plain mutable holder with public fields, so url and tag start as null and enabled as false
     * until a caller sets them.
     */
    class ImageRequest {
        public String url;
        public ImageRequestTag tag;
        public boolean enabled;
    }

    /**
     * load image and bind to view
     */
    void loadImage(ImageView imageView, String url);

}
