/*
 * Holds how an image is loaded: the placeholder drawable, a disk cache flag, a target size, center
 * crop, a corner radius and a rotation flag. Two builders feed it through separate constructors.
 * Builder fills the placeholder, disk cache, size and center crop and leaves radius at 0.
 * ImageOptionsBuilder fills only radius and a fixed placeholder, leaving disk cache and center
 * crop false and size null. Loaders read the result through the getters; the getters that test the
 * $ipChange hook return its answer instead when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ImageOptions {
    public static transient volatile IpChange $ipChange;
    private int placeholder;
    private boolean diskCache;
    private Size2 size;
    private boolean centerCrop;
    /** Whether the image is shown as stored, without the rotation its EXIF data asks for; no builder sets it. */
    private boolean skipRotate;

    /**
     * Copies through Builder's static accessors. size is the builder's Size2 object itself, so a
     * later setSize on the builder does not affect these options, but writing width or height on
     * that shared Size2 does.
     */
    public ImageOptions(Builder builder) {
        placeholder = Builder.getPlaceholder(builder);
        diskCache = Builder.isDiskCache(builder);
        size = Builder.getSize(builder);
        centerCrop = Builder.isCenterCrop(builder);
    }

    /** Corner radius in pixels (0: square corners); set by the cart's holders through ImageOptionsBuilder. */
    private int radius;

    /** The cart holders' options: the corner radius is applied by the loader; quality, fade and scene have no knob in it. */
    public ImageOptions(ImageOptionsBuilder builder) {
        // Same drawable as Builder's default placeholder, so options from either builder show it
        // unless Builder.setPlaceholder chose another.
        placeholder = R.drawable.pissarro_placeholder;
        radius = builder.radius;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isSkipRotate() {
        return skipRotate;
    }

    public int getPlaceholder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return placeholder;
    }

    public boolean isDiskCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return diskCache;
    }

    /**
     * Null unless Builder.setSize was called; ImageOptionsBuilder never sets it, so callers must
     * handle null.
     */
    public Size2 getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Size2) ipChange.ipc$dispatch("c.()Ltb/cpu$b;", new Object[]{this});
        }
        return size;
    }

    public boolean isCenterCrop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return centerCrop;
    }

    public static class Builder {
        public static transient volatile IpChange $ipChange;
        /**
         * Default placeholder; setPlaceholder replaces it with any resource id, without a check.
         */
        private int placeholder = R.drawable.pissarro_placeholder;
        private boolean diskCache;
        private Size2 size;
        private boolean centerCrop;

        /**
         * Used by ImageOptions(Builder) to read these private fields one by one; each accessor can
         * also be taken over by the hook.
         */
        public static int getPlaceholder(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Ltb/cpu$a;)I", new Object[]{builder})).intValue();
            }
            return builder.placeholder;
        }

        public static boolean isDiskCache(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("b.(Ltb/cpu$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.diskCache;
        }

        public static Size2 getSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Size2) ipChange.ipc$dispatch("c.(Ltb/cpu$a;)Ltb/cpu$b;", new Object[]{builder});
            }
            return builder.size;
        }

        public static boolean isCenterCrop(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("d.(Ltb/cpu$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.centerCrop;
        }

        public Builder setPlaceholder(int placeholder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Ltb/cpu$a;", new Object[]{this, new Integer(placeholder)});
            }
            this.placeholder = placeholder;
            return this;
        }

        public Builder enableDiskCache() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.()Ltb/cpu$a;", new Object[]{this});
            }
            this.diskCache = true;
            return this;
        }

        /**
         * Width and height are stored as given, with no check, so zero or negative values pass
         * through. Each call makes a new Size2; for example, setSize(200, 100) gives width 200 and
         * height 100.
         */
        public Builder setSize(int width, int height) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(II)Ltb/cpu$a;", new Object[]{this, new Integer(width), new Integer(height)});
            }
            this.size = new Size2(width, height);
            return this;
        }

        public Builder enableCenterCrop() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.()Ltb/cpu$a;", new Object[]{this});
            }
            this.centerCrop = true;
            return this;
        }

        /**
         * Each call makes a new ImageOptions from the current fields, so one builder can be
         * changed and built again to produce several options objects.
         */
        public ImageOptions build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageOptions) ipChange.ipc$dispatch("c.()Ltb/cpu;", new Object[]{this});
            }
            return new ImageOptions(this);
        }

    }

    /**
     * A plain width and height pair with public mutable fields; Builder.setSize is the only place
     * here that creates one.
     */
    public static class Size2 {
        public static transient volatile IpChange $ipChange;
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    /** The cart kit's options builder, written from its holders' calls (each holder names its setters its own way). */
    public static class ImageOptionsBuilder {
        /**
         * Stays 0 unless radius or setRadius is called; the last call wins.
         */
        private int radius;

        public ImageOptionsBuilder radius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Alias of radius(int), so either naming style sets the same field.
         */
        public ImageOptionsBuilder setRadius(int radius) {
            return radius(radius);
        }

        public ImageOptionsBuilder quality(int quality) {
            return this;
        }

        public ImageOptionsBuilder setQuality(int quality) {
            return this;
        }

        public ImageOptionsBuilder fade(boolean fade) {
            return this;
        }

        public ImageOptionsBuilder scene(int scene) {
            return this;
        }

        public ImageOptionsBuilder setScene(int scene) {
            return this;
        }

        public ImageOptionsBuilder setAutoSize(boolean autoSize) {
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
