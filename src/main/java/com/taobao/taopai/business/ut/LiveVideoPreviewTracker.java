/*
 * Tracker for the live video preview page, shared through the static TRACKER instance.
 */
package com.taobao.taopai.business.ut;

public class LiveVideoPreviewTracker extends PageTracker {

    public static final LiveVideoPreviewTracker TRACKER = new LiveVideoPreviewTracker();

    public LiveVideoPreviewTracker() {
        super("Page_LiveVideoPreview", "a211fk.b7328654");
    }
}
