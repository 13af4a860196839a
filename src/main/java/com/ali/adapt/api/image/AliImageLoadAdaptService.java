package com.ali.adapt.api.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Adaptation Layer: the image service a host hands the adapter layer: pictures bound to views
 * (optionally sized, with a placeholder and a callback) and downloads.
 */
public interface AliImageLoadAdaptService {
    void bindImage(ImageView view, String url);

    void bindImage(ImageView view, String url, int defaultResId);

    void bindImage(ImageView view, String url, int defaultResId, AliImageBindCallback callback);

    void bindImage(ImageView view, String url, int defaultResId, int width, int height);

    void bindImage(ImageView view, String url, int defaultResId, int width, int height, AliImageBindCallback callback);

    void downloadImage(Context context, String url, AliImageLoadCallback callback);

    void downloadImage(Context context, String url, int width, int height, AliImageLoadCallback callback);
}
