/*
 * Deferred upload: run() hands the Bitmap captured at construction to the image view's
 * uploadBitmap, so the upload happens wherever the task is run.
 */
package com.taobao.gpuviewx.view;

import android.graphics.Bitmap;

public class ImageViewBitmapTask implements Runnable {
    private final GPUImageView imageView;
    private final Bitmap bitmap;

    public ImageViewBitmapTask(GPUImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.uploadBitmap(bitmap);
    }
}
