/*
 * ImageReaderStage.ImageAvailableListener posts this to the stage's Handler, so deliverFrame, and
 * through it the FrameListener, receives the copied bitmap on that handler's thread.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

public final
class FrameDeliverTask
implements Runnable
{
    private final ImageReaderStage.ImageAvailableListener callback;
    private final Bitmap bitmap;

    public
    FrameDeliverTask(final ImageReaderStage.ImageAvailableListener callback, final Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public
    void run() {
        this.callback.deliverFrame(bitmap);
    }
}
