/*
 * Page tracker for the video merge page; its shared instance is named ACTIVITY_TRACKER rather than
 * TRACKER.
 */
package com.taobao.taopai.business.ut;

public class VideoMergeTracker extends PageTracker {

    public static final VideoMergeTracker ACTIVITY_TRACKER = new VideoMergeTracker();

    public VideoMergeTracker() {
        super("Page_VideoMerge", "a211fk.b50358635");
    }

}
