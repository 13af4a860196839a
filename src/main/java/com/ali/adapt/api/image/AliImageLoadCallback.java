package com.ali.adapt.api.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Adaptation Layer: told the picture a download got, or that it failed.
 */
public interface AliImageLoadCallback {
    void onDownloadSuccess(String url, BitmapDrawable drawable);

    void onDownloadFailed(String url);
}
