/*
 * Runnable that hands its stored bitmap to the owner's notifyBitmap when run, so the handoff can
 * be posted to another thread.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

public class BitmapFrameTask implements Runnable
{
    private final ReaderStage owner;

    private final Bitmap bitmap;

    public BitmapFrameTask(ReaderStage owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        owner.notifyBitmap(bitmap);
    }
}
