// Stand-in for com.taobao.message.uikit.media.query.bean.VideoItem: a video picked from the album for the chat, with its cover as the picture
package com.taobao.message.uikit.media.query.bean;

public class VideoItem extends ImageItem {
    private String videoPath;
    private int duration;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getType() {
        return 1;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
