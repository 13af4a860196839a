/*
 * Wraps a face buffer and a time into a Runnable that, when run, hands both to
 * FrameStage.forwardStoredContent along with the owning stage.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceBuffer;

public class ContentUpdateTask implements Runnable {
    private final FrameStage owner;
    private final FaceBuffer content;
    private final long time;

    public ContentUpdateTask(FrameStage owner, FaceBuffer content, long time) {
        this.owner = owner;
        this.content = content;
        this.time = time;
    }

    @Override
    public void run() {
        FrameStage.forwardStoredContent(this.owner, this.content, this.time);
    }
}
