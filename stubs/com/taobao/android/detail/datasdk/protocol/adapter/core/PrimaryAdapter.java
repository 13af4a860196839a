// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: Loads the detail pages' images.
package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.widget.ImageView;

import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;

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

    /**
     * With a listener (the SKU picture popup's): the picture loads into the view as above; a
     * loader that tells no result (the app's image loader tells none) leaves the listener untold.
     */
    default void loadImage(String url, ImageView view, DisplayOptions options, ImageLoadListener listener) {
        loadImage(url, view, options);
    }

    /** Shows the picture of the url in the view; no url clears the view (its load is dropped). */
    default void setImage(String url, ImageView view) {
        if (url == null) {
            view.setImageDrawable(null);
        } else {
            loadImage(url, view);
        }
    }
}
