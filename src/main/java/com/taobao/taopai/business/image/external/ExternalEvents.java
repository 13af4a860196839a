package com.taobao.taopai.business.image.external;

/**
 * What the image editing pages did to a picture, kept for the editor's statistics.
 */
public class ExternalEvents {

    public static class ImageEditStatsReporter {
        private static volatile boolean imageClipped;

        /** Whether the picture was clipped on the clip page. */
        public static void setImageClipped(boolean clipped) {
            imageClipped = clipped;
        }
    }

    /** What was drawn on the pictures the editor saved: graffiti and labels. */
    public static class EditState {
        private static volatile boolean graffitiUsed;
        private static volatile boolean labelUsed;

        public static void setGraffitiUsed(boolean used) {
            graffitiUsed = used;
        }

        public static void setLabelUsed(boolean used) {
            labelUsed = used;
        }
    }
}
