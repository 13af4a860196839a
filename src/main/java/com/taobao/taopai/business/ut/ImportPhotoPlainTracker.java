/*
 * Tracker for the photo import page that passes an empty second superclass argument.
 */
package com.taobao.taopai.business.ut;

public class ImportPhotoPlainTracker extends PageTracker {

    public static final ImportPhotoPlainTracker TRACKER = new ImportPhotoPlainTracker();

    public ImportPhotoPlainTracker() {
        super("Page_Import_Photo", "");
    }
}
