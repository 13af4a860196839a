/*
 * Runnable that holds a bitmap, a target file and a flag, and when run passes all three unchanged
 * to the activity's saveBitmapCover.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import java.io.File;

public class CoverSaveTask implements Runnable {
    private final ShareVideoCoverActivity activity;
    private final Bitmap bitmap;
    private final File file;
    private final boolean enabled;


    public CoverSaveTask(ShareVideoCoverActivity activity, Bitmap bitmap, File file, boolean enabled) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.file = file;
        this.enabled = enabled;
    }

    @Override
    public void run() {

        activity.saveBitmapCover(bitmap,file,enabled);
    }
}
