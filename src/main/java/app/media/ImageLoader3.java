/*
 * Loads an image by URL with ImageOptions, either straight into an ImageView or into an
 * ImageCallback.
 */
package app.media;

import android.widget.ImageView;

/**
 * 图片加载模块的接口定义
 */
public interface ImageLoader3 {
    void loadInto(String url, ImageOptions options, ImageView imageView);

    void loadWithCallback(String url, ImageOptions options, ImageCallback callback);
}
