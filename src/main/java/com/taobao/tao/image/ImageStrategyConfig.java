package com.taobao.tao.image;

/**
 * The business an image request is made for (its name and id), which the URL strategy reads.
 * Built with a(name, id).a().
 */
public class ImageStrategyConfig {
    public final String bizName;
    public final int bizId;
    public int finalWidth = -1;
    public int finalHeight = -1;
    public com.taobao.tao.util.TaobaoImageUrlStrategy.ImageQuality finalImageQuality;
    /** Whether the URL is left as it is instead of being sized by the strategy. */
    public boolean skipped;
    /** Which side of a picture too large is limited; null for none. */
    public SizeLimitType sizeLimitType;

    /** The side a picture too large is limited by. */
    public enum SizeLimitType {
        HEIGHT_LIMIT
    }

    private ImageStrategyConfig(String bizName, int bizId) {
        this.bizName = bizName;
        this.bizId = bizId;
    }

    public static a a(String bizName) {
        return new a(bizName, 0);
    }

    public static a a(String bizName, int bizId) {
        return new a(bizName, bizId);
    }

    /**
     * The builder.
     */
    public static class a {
        private final String bizName;
        private final int bizId;
        private int finalWidth = -1;
        private int finalHeight = -1;
        private com.taobao.tao.util.TaobaoImageUrlStrategy.ImageQuality finalImageQuality;
        private boolean skipped;
        private SizeLimitType sizeLimitType;

        a(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        /** The width the image is asked for at. */
        public a a(int width) {
            this.finalWidth = width;
            return this;
        }

        /** The height the image is asked for at. */
        public a b(int height) {
            this.finalHeight = height;
            return this;
        }

        /** Leaves the URL as it is instead of sizing it by the strategy. */
        public a b(boolean skipped) {
            this.skipped = skipped;
            return this;
        }

        public a a(com.taobao.tao.util.TaobaoImageUrlStrategy.ImageQuality quality) {
            this.finalImageQuality = quality;
            return this;
        }

        /** The side a picture too large is limited by. */
        public a a(SizeLimitType type) {
            this.sizeLimitType = type;
            return this;
        }

        public ImageStrategyConfig a() {
            ImageStrategyConfig config = new ImageStrategyConfig(bizName, bizId);
            config.finalWidth = finalWidth;
            config.finalHeight = finalHeight;
            config.finalImageQuality = finalImageQuality;
            config.skipped = skipped;
            config.sizeLimitType = sizeLimitType;
            return config;
        }
    }

    /** The builder under its long name. */
    public static Builder newBuilderWithName(String bizName, int bizId) {
        return new Builder(bizName, bizId);
    }

    /** The builder under its long names: the quality asked for, and the config it builds. */
    public static class Builder extends a {
        Builder(String bizName, int bizId) {
            super(bizName, bizId);
        }

        public Builder setFinalImageQuality(com.taobao.tao.util.TaobaoImageUrlStrategy.ImageQuality quality) {
            a(quality);
            return this;
        }

        public ImageStrategyConfig build() {
            return a();
        }
    }
}
