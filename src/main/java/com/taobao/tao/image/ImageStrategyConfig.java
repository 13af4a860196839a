package com.taobao.tao.image;

/**
 * The business an image request is made for (its name and id), which the URL strategy reads.
 * Built with a(name, id).a().
 */
public class ImageStrategyConfig {
    public final String bizName;
    public final int bizId;

    private ImageStrategyConfig(String bizName, int bizId) {
        this.bizName = bizName;
        this.bizId = bizId;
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

        a(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        public ImageStrategyConfig a() {
            return new ImageStrategyConfig(bizName, bizId);
        }
    }
}
