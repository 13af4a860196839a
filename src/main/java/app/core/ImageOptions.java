/*
 * Holds image loading settings built with a fluent Builder: a placeholder resource, a center-crop
 * flag, an optional target size and a disk cache flag. Builder setters return the builder for
 * chaining, and build passes it to the constructor. The constructor then copies each value through
 * the Builder's static getters, and the options expose only getters.
 */
package app.core;

import com.taobao.homeai.R;

public class ImageOptions {
    private int placeholderRes;
    private boolean centerCrop;
    private Size size;
    private boolean diskCache;

    /**
     * Reads the builder's values at this moment, so later builder calls do not change options that
     * were already built.
     */
    public ImageOptions(Builder builder) {
        placeholderRes = Builder.getPlaceholderRes(builder);
        centerCrop = Builder.isCenterCrop(builder);
        size = Builder.getSize(builder);
        diskCache = Builder.isDiskCache(builder);
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public Size getSize() {
        return size;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    public static class Builder {
        /**
         * Starts as the module's placeholder drawable, so a placeholder is set even if placeholder
         * is never called.
         */
        private int placeholderRes = R.drawable.taopai_pissarro_placeholder;
        private boolean centerCrop;
        /**
         * Stays null unless size is called, so getSize on the built options can return null.
         */
        private Size size;
        private boolean diskCache;

        public static int getPlaceholderRes(Builder builder) {
            return builder.placeholderRes;
        }

        public static boolean isCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

        public static Size getSize(Builder builder) {
            return builder.size;
        }

        public static boolean isDiskCache(Builder builder) {
            return builder.diskCache;
        }

        public Builder placeholder(int res) {
            placeholderRes = res;

            return this;
        }

        /**
         * Both flags can only be switched on; the builder has no call that clears them.
         */
        public Builder centerCrop() {
            centerCrop = true;

            return this;
        }

        public Builder size(int width, int height) {
            size = new Size(width, height);

            return this;
        }

        public Builder diskCache() {
            diskCache = true;

            return this;
        }

        public ImageOptions build() {

            return new ImageOptions(this);
        }
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
