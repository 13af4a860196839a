/*
 * Page tracker for the video share page, with two click events for the share cover, each passing
 * the session parameters on to trackClick.
 */
package com.taobao.taopai.business.ut;

import com.taobao.taopai.business.common.model.TaopaiParams;

public class VideoShareTracker extends PageTracker {

    public static final VideoShareTracker TRACKER = new VideoShareTracker();

    public VideoShareTracker() {
        super("Page_VideoShare", "a211fk.12544072");
    }

    public void trackShareCoverOperation(TaopaiParams params) {
        trackClick("ShareVideoCover_Operation", params);
    }

    public void trackShareCoverTimeLine(TaopaiParams params) {
        trackClick("ShareVideoCover_TimeLine", params);
    }
}
