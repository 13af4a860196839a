/*
 * Page tracker for the video import page, with one shared instance in TRACKER.
 */
package com.taobao.taopai.business.ut;

public class ImportVideoTracker extends PageTracker {

    public static final ImportVideoTracker TRACKER = new ImportVideoTracker();

    public ImportVideoTracker() {
        super("Page_Import_Video", "a211fk.12544057");
    }
}
