package com.taobao.android.pissarro.util;

/**
 * What the picture editor did to the pictures it hands back, kept for the picker's statistics:
 * the edit state (filter, graffiti, overlays used, set by EffectProcessor as it renders a page) and
 * the crop panel's confirmed crops. Written from its callers; nothing in the files reads it back.
 */
public class Tracker {

    public static final EditState editState = new EditState();

    public static final CropTracker cropTracker = new CropTracker();

    /** What was applied to the pictures the editor rendered. */
    public static class EditState {
        private volatile boolean filterUsed;
        private volatile boolean graffitiUsed;
        private volatile boolean overlayUsed;

        public void setFilterUsed(boolean used) {
            filterUsed = used;
        }

        public void setGraffitiUsed(boolean used) {
            graffitiUsed = used;
        }

        public void setOverlayUsed(boolean used) {
            overlayUsed = used;
        }

        public boolean isFilterUsed() {
            return filterUsed;
        }

        public boolean isGraffitiUsed() {
            return graffitiUsed;
        }

        public boolean isOverlayUsed() {
            return overlayUsed;
        }
    }

    /** Whether a crop was confirmed on the crop panel. */
    public static class CropTracker {
        private volatile boolean cropped;

        public void trackCrop(boolean cropped) {
            this.cropped = cropped;
        }

        public boolean isCropped() {
            return cropped;
        }
    }
}
