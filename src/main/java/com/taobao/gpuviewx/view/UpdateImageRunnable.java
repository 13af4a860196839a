package com.taobao.gpuviewx.view;

import android.graphics.Bitmap;

/**
 * Keeps the bitmap reference given at construction and passes it to
 * uploadBitmap.
 */
public final class UpdateImageRunnable implements Runnable {
    private final GPUImageView imageView;
    private final Bitmap bitmap;

    public UpdateImageRunnable(GPUImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.uploadBitmap(bitmap);
    }
}
