/*
 * Holds one video message's data: the clip and preview image URLs, pixel width and height, file
 * size in bytes, duration in seconds, and upload and download status fields. VideoMessageView
 * reads these fields when it binds a row.
 */
package com.taobao.message.ui.messageflow.view.extend.video;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频消息模型
 */
public class Video {
    public static transient volatile IpChange $ipChange;
    public String previewUrl;
    public String videoUrl;
    public int width;
    public int height;
    public long fileSize;
    public int duration;
    public int uploadStatus;
    public int downloadStatus;
    public int downloadProgress;

    /**
     * Only the URLs and the pixel size are set here, so file size, duration and all status fields
     * start at zero.
     */
    public Video(String videoUrl, String previewUrl, int width, int height) {
        this.videoUrl = videoUrl;
        this.previewUrl = previewUrl;
        this.width = width;
        this.height = height;
    }
}
