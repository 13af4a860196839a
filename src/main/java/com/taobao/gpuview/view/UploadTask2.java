/*
 * BitmapView posts this for each bitmap after the first. When run, it uploads that bitmap into the
 * view's existing texture.
 */
package com.taobao.gpuview.view;

import android.graphics.Bitmap;

public final class UploadTask2 implements Runnable {
    private final BitmapView view;
    private final Bitmap bitmap;

    public UploadTask2(final BitmapView view, final Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.uploadTexture(bitmap);
    }
}
