/*
 * Holds one sprite frame: the image file name, its Rect region within that image, and a display
 * duration that is exposed through IFrameInfo. Duration starts at 0.1.
 */
package com.elnenor.glfilter.data.sticker;

import android.graphics.Rect;

import java.io.Serializable;

public class StickerSpriteFrame implements IFrameInfo, Serializable
{
    private String fileName;
    private Rect frame;
    private float duration = 0.1f;

    @Override
    public float getDuration()
    {
        return duration;
    }

    public String getFileName()
    {
        return fileName;
    }

    public Rect getFrame()
    {
        return frame;
    }

    public void setDuration(float duration)
    {
        // Zero or negative values are ignored, so the previous duration (initially 0.1) stays.
        if (duration > 0)
        {
            this.duration = duration;
        }
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setFrame(Rect frame)
    {
        this.frame = frame;
    }
}
