package com.taobao.taopai.business.template;

/**
 * A video template as ProjectTrackUtils.applyTemplate reads it, written from that caller: the
 * template's video file and the canvas size the project takes from it.
 */
public class TemplateInfo {

    private String videoPath;
    private int width;
    private int height;

    public TemplateInfo() {
    }

    public TemplateInfo(String videoPath, int width, int height) {
        this.videoPath = videoPath;
        this.width = width;
        this.height = height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
