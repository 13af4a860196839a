/*
 * Holds image display settings fixed at build time: a Builder collects them through chained
 * setters, and build copies every value into the final fields of a new DisplayOptions2, so later
 * Builder changes do not affect it. ImageLoader6 passes these options on with each URL load.
 */
package app.media;

import com.taobao.homeai.R;

public class DisplayOptions2 {
    public final boolean noCache;
    public final int placeholder;
    public final int radius;
    public final boolean circle;
    public final boolean fade;

    public final int width;
    public final int height;

    public DisplayOptions2(Builder builder) {
        // Private builder fields are read through the static accessors; the public ones are read
        // directly.
        this.placeholder = Builder.getPlaceholder(builder);
        this.noCache = Builder.isNoCache(builder);
        this.radius = builder.radius;
        this.circle = builder.circle;
        this.fade = builder.fade;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private boolean noCache;
        /**
         * Uses the module's placeholder drawable unless setPlaceholder replaces it; radius, width
         * and height stay 0 and the flags stay false unless set.
         */
        private int placeholder = R.drawable.taopai_pissarro_placeholder;
        public int radius;
        public boolean circle;
        public boolean fade;

        public int width;
        public int height;

        public static int getPlaceholder(Builder builder) {
            return builder.placeholder;
        }

        public static boolean isNoCache(Builder builder) {
            return builder.noCache;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setFade(boolean fade) {
            this.fade = fade;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Takes no argument, so caching can only be switched off, never back on, within one
         * builder.
         */
        public Builder setNoCache() {
            this.noCache = true;
            return this;
        }

        /**
         * for compatible, use {@link Builder#setSize(int, int)}
         */
        @Deprecated
        public Builder setSizeLegacy(int width, int height) {
            // Delegates to setSize, so both calls set the same width and height.
            return setSize(width, height);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DisplayOptions2 build() {
            return new DisplayOptions2(this);
        }
    }
}
