package com.taobao.android.minivideo.video;

import java.io.Serializable;

/**
 * A cut video as the editor hands it on (the "video_model" extra of its broadcast): its file, its
 * length in seconds, its size in pixels and its file size in KB.
 */
public class VideoModel implements Serializable {
    public String apFilePath;
    public long duration;
    public long width;
    public long height;
    public double size;
}
