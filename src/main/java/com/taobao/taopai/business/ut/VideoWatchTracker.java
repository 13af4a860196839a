/*
 * Page tracker for the video watch page, exposing one shared instance as TRACKER.
 */
package com.taobao.taopai.business.ut;

public class VideoWatchTracker extends PageTracker {

    public static final VideoWatchTracker TRACKER = new VideoWatchTracker();

    public VideoWatchTracker() {
        super("Page_VideoWatch", "a2141.9076461");
    }

}
