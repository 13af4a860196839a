// Stand-in for the image picker SDK's request settings (com.taobao.android.pissarro.external.Config): what a picker or editor is opened with; the picker's checks and editor panels read them.
package com.taobao.android.pissarro.external;

import com.taobao.taopai.business.image.external.BitmapSize;

public class Config {
    private final boolean multiple;
    private final boolean cropEnabled;
    private final boolean filterEnabled;
    private final boolean graffitiEnabled;
    private final boolean stickerEnabled;
    private final boolean mosaicEnabled;
    private final boolean poseEnabled;
    private final AspectRatio aspectRatio;
    private final int mode;
    private final int maxSelectCount;
    private final BitmapSize bitmapSize;
    private String bizId;
    private final int facing;
    private final boolean multiMode;
    private final int maxStickerCount;
    private final java.util.List<String> pasterGroups;

    private Config(Builder builder) {
        multiple = builder.multiple;
        cropEnabled = builder.cropEnabled;
        filterEnabled = builder.filterEnabled;
        graffitiEnabled = builder.graffitiEnabled;
        stickerEnabled = builder.stickerEnabled;
        mosaicEnabled = builder.mosaicEnabled;
        poseEnabled = builder.poseEnabled;
        aspectRatio = builder.aspectRatio;
        mode = builder.mode;
        maxSelectCount = builder.maxSelectCount;
        bitmapSize = builder.bitmapSize;
        pasterGroups = builder.pasterGroups;
        facing = builder.facing;
        multiMode = builder.multiMode;
        maxStickerCount = builder.maxStickerCount;
    }

    /** The size an edited picture is written at (setBitmapSize); null when none was given. */
    public BitmapSize getBitmapSize() {
        return bitmapSize;
    }

    /** The crop ratio the crop panel fixes (setAspectRatio); null when none was given (free crop). */
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /** The camera the picker's camera opens with (setFacing: 0 back, 1 front); -1 when none was given (the camera's own). */
    public int getCameraFacing() {
        return facing;
    }

    /** Whether a camera shot goes to the multiple editor (setMultiMode). */
    public boolean isMultipleEdit() {
        return multiMode;
    }

    /** Whether the camera's preview offers its edit button; nothing in the files turns it on. */
    public boolean isPreviewEditEnabled() {
        return false;
    }

    /** How many stickers a picture takes at most (setMaxStickerCount); 5 when none was given, as interact's twin config has it. */
    public int getMaxStickerCount() {
        return maxStickerCount;
    }

    /** Whether the editor was opened for one picture on its own (no picker behind it); nothing in the files turns it on. */
    public boolean isSingleMode() {
        return false;
    }

    /** The mode the builder was given (setMode); 0 when none was. */
    public int getMode() {
        return mode;
    }

    /** Whether several pictures may be picked (setMultiple). */
    public boolean isMultiple() {
        return multiple;
    }

    /** How many pictures may be picked at most (setMaxSelectCount); 9 when none was given, as taopai's twin config has it. */
    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /** The business the picker is opened for, as its tracking names it; none is given here, so null. */
    public String getBizId() {
        return bizId;
    }

    /** The sticker groups (their ids) the sticker panel offers (setPasterGroups); none when none was given. */
    public java.util.List<String> getPasterGroups() {
        return pasterGroups == null ? new java.util.ArrayList<String>() : pasterGroups;
    }

    /** The posture guide on the camera's bottom bar (setPoseEnabled). */
    public boolean isPostureEnabled() {
        return poseEnabled;
    }

    /** The crop: the base edit (the clip page) and the editor's cut tool (setCropEnabled). */
    public boolean isCutEnabled() {
        return cropEnabled;
    }

    /** Filters: the effect step and the filter button (setFilterEnabled). */
    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /** Stickers: the overlay step and the sticker button (setStickerEnabled). */
    public boolean isStickerEnabled() {
        return stickerEnabled;
    }

    /** The pen (graffiti): decoration and the editor's pen tool (setGraffitiEnabled). */
    public boolean isPenEnabled() {
        return graffitiEnabled;
    }

    /** The mosaic: extra editing and the editor's mosaic tool (setMosaicEnabled). */
    public boolean isMosaicEnabled() {
        return mosaicEnabled;
    }

    /** The general edit switch: on while any edit tool (crop, filter, pen, sticker, mosaic) is on. */
    public boolean isEditEnabled() {
        return cropEnabled || filterEnabled || graffitiEnabled || stickerEnabled || mosaicEnabled;
    }

    /** Builds a Config, one setting a call; each build gives a Config of its own. */
    public static class Builder {
        private boolean multiple;
        private boolean cropEnabled;
        private boolean filterEnabled;
        private boolean graffitiEnabled;
        private boolean stickerEnabled;
        private boolean mosaicEnabled;
        private boolean poseEnabled;
        private AspectRatio aspectRatio;
        private int mode;
        private int maxSelectCount = 9;
        private BitmapSize bitmapSize;
        private java.util.List<String> pasterGroups;
        private int facing = -1;
        private boolean multiMode;
        private int maxStickerCount = 5;
        private int windowMode;
        private boolean compressEnabled;
        private boolean editable;
        private java.util.List<String> stickerIds;

        /** How the picker shows: 0 as a dialog, 1 as a page (the demo screen's choice; nothing reads it). */
        public Builder setWindowMode(int windowMode) {
            this.windowMode = windowMode;
            return this;
        }

        /** The stickers offered by id (the demo screen's list; nothing reads it). */
        public Builder setStickerIds(java.util.List<String> stickerIds) {
            this.stickerIds = stickerIds;
            return this;
        }

        public Builder setMaxStickerCount(int maxStickerCount) {
            this.maxStickerCount = maxStickerCount;
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Builder setMultiple(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder setCropEnabled(boolean enabled) {
            this.cropEnabled = enabled;
            return this;
        }

        public Builder setFilterEnabled(boolean enabled) {
            this.filterEnabled = enabled;
            return this;
        }

        public Builder setGraffitiEnabled(boolean enabled) {
            this.graffitiEnabled = enabled;
            return this;
        }

        public Builder setStickerEnabled(boolean enabled) {
            this.stickerEnabled = enabled;
            return this;
        }

        public Builder setMosaicEnabled(boolean enabled) {
            this.mosaicEnabled = enabled;
            return this;
        }

        public Builder setPasterGroups(java.util.List<String> groups) {
            this.pasterGroups = groups;
            return this;
        }

        public Builder setPoseEnabled(boolean enabled) {
            this.poseEnabled = enabled;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Whether the picked pictures are compressed (the mini-app image API's choice). */
        public Builder setEnableCompress(boolean enabled) {
            this.compressEnabled = enabled;
            return this;
        }

        /** Whether a picked picture may be edited before it is handed back. */
        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setBitmapSize(BitmapSize bitmapSize) {
            this.bitmapSize = bitmapSize;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    private boolean supportGif;

    /** Whether a picked GIF is handed on as it is (no file sets it, so it stays off). */
    public boolean isSupportGif() {
        return supportGif;
    }
}
