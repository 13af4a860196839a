// Stand-in for com.taobao.wangxin.inflater.data.adapter.IImageLoader, an interface that the first commit uses and holds in no file of its package, written from its callers: Loads the image at a URL into a dynamic card's image view.
package com.taobao.wangxin.inflater.data.adapter;

import android.widget.ImageView;

/**
 * Loads the image at a URL into a dynamic card's image view.
 */
public interface IImageLoader {
    void loadImage(ImageView view, String url);
}
