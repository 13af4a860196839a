/*
 * Tracker for the music pages. It writes a from entry holding the source given at construction
 * into any properties map passed to updateProperties, and forwards the third constructor argument
 * to the superclass.
 */
package com.taobao.taopai.business.ut;

import java.util.Map;

public class VideoMusicTracker extends PageTracker {

    public static final String PAGE_NEW = "new";
    public static final String PAGE_OLD = "old";

    public static final String PAGE_NAME_MAIN = "Page_VideoMusic";
    public static final String PAGE_NAME_SEARCH = "Page_VideoMusicSearch";
    public static final String PAGE_NAME_SUB_TYPE = "Page_VideoClassMusic";

    private String source;

    public VideoMusicTracker(String pageName, String source, String ex) {
        super(pageName, ex);
        this.source = source;
    }

    @Override
    public void updateProperties(Map<String, String> properties) {
        properties.put("from", source);
    }
}
