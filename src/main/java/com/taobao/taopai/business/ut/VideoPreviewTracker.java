package com.taobao.taopai.business.ut;

public class VideoPreviewTracker extends PageTracker {

    public static final VideoPreviewTracker TRACKER = new VideoPreviewTracker();

    public VideoPreviewTracker() {
        super("Page_VideoPreview", "a211fk.12474877");
    }
}
