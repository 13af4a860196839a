package com.alibaba.triver.embed.video.album;

import android.graphics.Bitmap;

/**
 * A video of the album grid: its frame shown as the thumbnail and its length in milliseconds.
 */
public class VideoInfo {
    public Bitmap frame;
    public long duration;
}
