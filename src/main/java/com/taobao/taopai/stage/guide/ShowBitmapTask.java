/*
 * Carries a bitmap decoded on a pool thread back to the main-thread handler, where
 * ImageLoadTask.displayBitmap attaches it to the image view and schedules its hide.
 */
package com.taobao.taopai.stage.guide;

import android.graphics.Bitmap;

public class ShowBitmapTask implements Runnable {
    private final ImageLoadTask loader;
    private final Bitmap bitmap;
    private final GuideContentBean bean;

    public ShowBitmapTask(ImageLoadTask loader, Bitmap bitmap, GuideContentBean content) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.bean = content;
    }

    @Override
    public void run() {
        loader.displayBitmap(bitmap, bean);
    }
}
