/*
 * Runnable carrying a target position that, when run, passes it to FrameStage.forwardTimestamp for
 * the owning stage.
 */
package com.taobao.taopai.stage;

public class SeekTask implements Runnable {
    private final FrameStage owner;
    private final long position;

    public SeekTask(FrameStage owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        FrameStage.forwardTimestamp(this.owner, this.position);
    }
}
