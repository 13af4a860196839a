/*
 * Binds a page name and spm value to a PageTracker and exposes one shared instance through
 * TRACKER.
 */
package com.taobao.taopai.business.ut;

public class SocialVideoSampleModePreviewTracker extends PageTracker {
    public static final SocialVideoSampleModePreviewTracker TRACKER = new SocialVideoSampleModePreviewTracker();

    public SocialVideoSampleModePreviewTracker() {
        super("Page_SocialVideoSampleModePreview", "a2116i.11910820");
    }
}
