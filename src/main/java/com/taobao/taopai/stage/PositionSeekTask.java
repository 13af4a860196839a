/*
 * Defers a FrameQueue.requestTimestamp call with a fixed position until run, so a seek can be
 * posted as a task.
 */
package com.taobao.taopai.stage;

public final
class PositionSeekTask
implements Runnable
{
    private final FrameQueue stage;
    private final long position;

    public
    PositionSeekTask(final FrameQueue stage, final long position) {
        this.stage = stage;
        this.position = position;
    }

    @Override
    public
    void run() {
        this.stage.requestTimestamp(this.position);
    }
}
