/*
 * Recorder callback installed by FrameStage: each item it receives is cast to FaceBuffer and
 * passed, with its timestamp, into FrameStage's content path.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceBuffer;

import app.media.LongConsumer;

public class ContentListener implements LongConsumer
{
    private final FrameStage owner;

    public ContentListener(FrameStage owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object content, long timestamp)
    {
        FrameStage.forwardContent(owner, (FaceBuffer) content, timestamp);
    }
}
