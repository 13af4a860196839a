package com.taobao.android.publisher.modules.newedit.video.track.kit;

/**
 * Describes one frame to load. The loader reads timeSec for the position.
 */
public class FrameRequest {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public String key;
    public int index;
    public int timeSec;
    public int width;
    public int height;
    /** The colour the frame's cell shows until its picture is there. */
    public int quality;
}
