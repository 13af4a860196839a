package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.widget.ImageView;

/**
 * Loads the detail pages' images.
 */
public interface PrimaryAdapter {
    void loadImage(String url, ImageView view);
}
