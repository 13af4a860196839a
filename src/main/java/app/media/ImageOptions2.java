/*
 * Collects image display settings in a chained Builder and freezes them into an ImageOptions2
 * instance. A caller chains setters on Builder and then calls build(). build() runs the
 * constructor, which reads every value back through the Builder's static accessors and copies it
 * into a public field. Every method, static or instance, first reads its class's $ipChange. When
 * that hook is non-null, the method returns whatever ipc$dispatch returns and its own body is
 * skipped. Because the copied values are primitives, an enum and a String, a built instance does
 * not follow later changes to its builder.
 */
package app.media;

import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Fields are public and non-final, so a holder of a built instance can overwrite them. This
 * neither reaches the builder nor affects other instances built from it.
 */
public class ImageOptions2 {

    // Hot-patch hook: when set, calls are redirected to the patch via ipc$dispatch.
    public static transient volatile IpChange $ipChange;

    public int quality;
    public String url;
    public boolean cache;

    public int placeholder;
    public int error;

    public ImageView.ScaleType scaleType;
    public ImageView.ScaleType placeholderScaleType;
    public ImageView.ScaleType errorScaleType;

    public int width;
    public int height;
    public boolean fadeIn;
    public boolean crop;

    public boolean autoPlay;


    /**
     * Each value is read through a static Builder accessor rather than the private field directly,
     * so an active hook also intercepts every read made here. With no hook, a null builder throws
     * NullPointerException at the first accessor.
     */
    public ImageOptions2(ImageOptions2.Builder builder) {
        quality = ImageOptions2.Builder.getQuality(builder);
        url = ImageOptions2.Builder.getUrl(builder);
        cache = ImageOptions2.Builder.isCache(builder);
        placeholder = ImageOptions2.Builder.getPlaceholder(builder);
        error = ImageOptions2.Builder.getError(builder);

        scaleType = ImageOptions2.Builder.getScaleType(builder);
        placeholderScaleType = ImageOptions2.Builder.getPlaceholderScaleType(builder);
        errorScaleType = ImageOptions2.Builder.getErrorScaleType(builder);

        width = ImageOptions2.Builder.getWidth(builder);
        height = ImageOptions2.Builder.getHeight(builder);

        fadeIn = ImageOptions2.Builder.isFadeIn(builder);

        crop = ImageOptions2.Builder.isCrop(builder);

        autoPlay = ImageOptions2.Builder.isAutoPlay(builder);
    }


    /**
     * A new Builder starts every field at its Java default: 0, false or null. Only width, height,
     * placeholder, error, scaleType and autoPlay have setters below. Every other field reaches the
     * built object at that default unless a hook supplies another value.
     */
    public static class Builder {

        // Hot-patch hook: when set, calls are redirected to the patch via ipc$dispatch.
        public static transient volatile IpChange $ipChange;

        private int quality;
        private String url;
        private boolean cache;

        private int placeholder;
        private int error;

        private ImageView.ScaleType scaleType;
        private ImageView.ScaleType placeholderScaleType;
        private ImageView.ScaleType errorScaleType;

        private int width;
        private int height;
        private boolean fadeIn;
        private boolean crop;

        private boolean autoPlay;

        /**
         * The accessors are static and take the builder as an argument so the outer class has one
         * hookable read per field. On the hook path the result is cast to Number and unboxed with
         * intValue(), so a null result throws NullPointerException.
         */
        public static int getQuality(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("a.(Ltb/dem$a;)I", new Object[]{builder})).intValue();
            }
            return builder.quality;
        }

        /**
         * With no hook this returns null unless something outside this file assigns url, since
         * Builder has no setter for it.
         */
        public static String getUrl(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("b.(Ltb/dem$a;)Ljava/lang/String;", new Object[]{builder});
            }
            return builder.url;
        }

        /**
         * The (Boolean) cast is unboxed to the primitive return type. A null result from the hook
         * therefore throws NullPointerException, and a non-Boolean result throws
         * ClassCastException.
         */
        public static boolean isCache(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("c.(Ltb/dem$a;)Z", new Object[]{builder});
            }
            return builder.cache;
        }

        public static int getPlaceholder(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("d.(Ltb/dem$a;)I", new Object[]{builder})).intValue();
            }
            return builder.placeholder;
        }

        public static int getError(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("e.(Ltb/dem$a;)I", new Object[]{builder})).intValue();
            }
            return builder.error;
        }

        /**
         * Returns null when setScaleType was never called or was called with null.
         */
        public static ImageView.ScaleType getScaleType(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageView.ScaleType) change.ipc$dispatch("f.(Ltb/dem$a;)Landroid/widget/ImageView$ScaleType;",
                        new Object[]{builder});
            }
            return builder.scaleType;
        }

        /**
         * Builder has no setter for this field, so without a hook the built object gets null here.
         * The same holds for getErrorScaleType.
         */
        public static ImageView.ScaleType getPlaceholderScaleType(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageView.ScaleType) change.ipc$dispatch("g.(Ltb/dem$a;)Landroid/widget/ImageView$ScaleType;",
                        new Object[]{builder});
            }
            return builder.placeholderScaleType;
        }

        public static ImageView.ScaleType getErrorScaleType(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageView.ScaleType) change.ipc$dispatch("h.(Ltb/dem$a;)Landroid/widget/ImageView$ScaleType;",
                        new Object[]{builder});
            }
            return builder.errorScaleType;
        }

        /**
         * Width and height pass through unchanged: zero or negative values are neither rejected
         * nor clamped here.
         */
        public static int getWidth(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("i.(Ltb/dem$a;)I", new Object[]{builder})).intValue();
            }
            return builder.width;
        }

        public static int getHeight(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("j.(Ltb/dem$a;)I", new Object[]{builder})).intValue();
            }
            return builder.height;
        }

        public static boolean isFadeIn(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("k.(Ltb/dem$a;)Z", new Object[]{builder});
            }
            return builder.fadeIn;
        }

        public static boolean isCrop(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("l.(Ltb/dem$a;)Z", new Object[]{builder});
            }
            return builder.crop;
        }

        public static boolean isAutoPlay(ImageOptions2.Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("m.(Ltb/dem$a;)Z", new Object[]{builder});
            }
            return builder.autoPlay;
        }

        /**
         * The setters return this so calls can be chained, for example new
         * Builder().setWidth(200).setHeight(100).build(). On the hook path the field is not
         * written, and the dispatched result is returned, which need not be this builder.
         */
        public ImageOptions2.Builder setWidth(int width) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageOptions2.Builder) change.ipc$dispatch("a.(I)Ltb/dem$a;", new Object[]{this, new Integer(width)});
            }
            this.width = width;
            return this;
        }

        public ImageOptions2.Builder setHeight(int height) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageOptions2.Builder) change.ipc$dispatch("b.(I)Ltb/dem$a;", new Object[]{this, new Integer(height)});
            }
            this.height = height;
            return this;
        }

        /**
         * No check is made on the int value; zero, the default, is stored the same as any other
         * value.
         */
        public ImageOptions2.Builder setPlaceholder(int placeholder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageOptions2.Builder) change.ipc$dispatch("c.(I)Ltb/dem$a;", new Object[]{this, new Integer(placeholder)});
            }
            this.placeholder = placeholder;
            return this;
        }

        public Builder setError(int error) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("d.(I)Ltb/dem$a;", new Object[]{this, new Integer(error)});
            }
            this.error = error;
            return this;
        }

        /**
         * A null argument is stored as given and later copied into the built object's scaleType.
         */
        public ImageOptions2.Builder setScaleType(ImageView.ScaleType scaleType) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageOptions2.Builder) change.ipc$dispatch("a.(Landroid/widget/ImageView$ScaleType;)Ltb/dem$a;",
                        new Object[]{this, scaleType});
            }
            this.scaleType = scaleType;
            return this;
        }

        /**
         * The flag is boxed before dispatch because ipc$dispatch takes an Object array, just as
         * the int setters wrap their values in Integer.
         */
        public Builder setAutoPlay(boolean autoPlay) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("a.(Z)Ltb/dem$a;", new Object[]{this, new Boolean(autoPlay)});
            }
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Every call constructs a fresh ImageOptions2 from the builder's current values. The same
         * builder can be changed and built again, and objects already built keep their old values.
         */
        public ImageOptions2 build() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ImageOptions2) change.ipc$dispatch("a.()Ltb/dem;", new Object[]{this});
            }
            return new ImageOptions2(this);
        }
    }
}
