/*
 * Runnable that defers a FrameQueue.setContent call with a fixed FaceFrame until run, so the
 * change can be queued and applied later.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceFrame;

public final
class ContentSetTask
implements Runnable
{
    private final FrameQueue stage;
    private final FaceFrame content;

    public
    ContentSetTask(final FrameQueue stage, final FaceFrame content) {
        this.stage = stage;
        this.content = content;
    }

    @Override
    public
    void run() {
        this.stage.setContent(this.content);
    }
}
