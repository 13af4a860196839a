package com.taobao.interact.videorecorder;

/**
 * The video recorder's settings for a recording (written from its caller): whether the recorded
 * video is uploaded once it is made.
 */
public class CropWindow {

    private boolean videoUpload;

    public boolean isVideoUpload() {
        return videoUpload;
    }

    public void setVideoUpload(boolean videoUpload) {
        this.videoUpload = videoUpload;
    }
}
