/*
 * Contract for loading a URL image into an ImageView with a default resource id and a maximum
 * width or height.
 */
package com.taobao.message.zhouyi.databinding.image;

import android.widget.ImageView;

import java.util.HashMap;

public interface DataBindingImageAdapter {

    void bindImage(ImageView imageView, String url, int defaultResId, int maxWidthOrHeight);

    void bindImage(ImageView imageView, String url, int defaultResId, int maxWidthOrHeight, int sizeType, HashMap<String, String> extra);
}
