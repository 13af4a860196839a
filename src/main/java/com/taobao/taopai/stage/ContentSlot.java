/*
 * Mutable holder for the latest FaceBuffer and its timestamp, given to the render context as its
 * frame sink; FrameStage fills it and empties it on pause.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.stage.content.FaceBuffer;

public class ContentSlot
{
    private FaceBuffer content;

    private long timestamp;

    public long getTimestamp()
    {

        return timestamp;
    }

    public boolean hasContent()
    {

        return null != content;
    }

    public void setContent(FaceBuffer content, long timestamp)
    {

        this.content = content;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp)
    {

        this.timestamp = timestamp;
    }

    public void clearContent()
    {

        // Only the content is dropped; the timestamp keeps its last value.
        this.content = null;
    }
}
