/*
 * Page tracker for the gallery image preview page, shared through one static TRACKER instance.
 */
package com.taobao.taopai.business.ut;

public class GalleryImagePreviewTracker extends PageTracker {

    public static final GalleryImagePreviewTracker TRACKER = new GalleryImagePreviewTracker();

    public GalleryImagePreviewTracker() {
        super("Page_GalleryImagePreview", "a211fk.b6705862");

    }
}
