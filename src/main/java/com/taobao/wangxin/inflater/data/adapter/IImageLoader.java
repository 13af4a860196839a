package com.taobao.wangxin.inflater.data.adapter;

import android.widget.ImageView;

/**
 * Loads the image at a URL into a dynamic card's image view.
 */
public interface IImageLoader {
    void loadImage(ImageView view, String url);
}
