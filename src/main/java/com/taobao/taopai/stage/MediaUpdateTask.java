/*
 * Runnable that holds a tracked media reference until it is run, then passes it to
 * FrameStage.forwardFrame for the owning stage.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.media.TrackedReference;

public class MediaUpdateTask implements Runnable {
    private final FrameStage owner;
    private final TrackedReference media;

    public MediaUpdateTask(FrameStage owner, TrackedReference media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public void run() {
        FrameStage.forwardFrame(this.owner, this.media);
    }
}
