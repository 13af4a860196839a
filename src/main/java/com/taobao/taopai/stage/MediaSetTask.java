/*
 * Defers a FrameQueue.enqueue call for one TimestampedRef until run, so the item is queued on
 * whichever thread executes the task.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.media.TimestampedRef;

public final
class MediaSetTask
implements Runnable
{
    private final FrameQueue stage;
    private final TimestampedRef mediaItem;

    public
    MediaSetTask(final FrameQueue stage, final TimestampedRef mediaItem) {
        this.stage = stage;
        this.mediaItem = mediaItem;
    }

    @Override
    public
    void run() {
        this.stage.enqueue(this.mediaItem);
    }
}
