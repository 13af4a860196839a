// Stand-in for the image picker SDK's request settings (com.taobao.android.pissarro.external.Config): what a picker or editor is opened with; the picker is not rebuilt, so nothing reads them.
package com.taobao.android.pissarro.external;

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

        public Config build() {
            return new Config(this);
        }
    }
}
