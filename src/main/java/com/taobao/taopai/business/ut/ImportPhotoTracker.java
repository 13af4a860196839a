/*
 * Tracker for the photo import page, exposed as one shared static instance.
 */
package com.taobao.taopai.business.ut;

public class ImportPhotoTracker extends PageTracker {

    public static final ImportPhotoTracker TRACKER = new ImportPhotoTracker();

    public ImportPhotoTracker() {
        super("Page_Import_Photo", "a211fk.12593414");
    }
}
