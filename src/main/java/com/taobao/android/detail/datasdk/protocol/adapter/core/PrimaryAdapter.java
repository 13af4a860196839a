package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.widget.ImageView;

import app.core.DisplayOptions;

/**
 * Loads the detail pages' images.
 */
public interface PrimaryAdapter {
    void loadImage(String url, ImageView view);

    /** With display options (placeholders, size); a loader without them loads the picture plainly. */
    default void loadImage(String url, ImageView view, DisplayOptions options) {
        loadImage(url, view);
    }
}
