/*
 * Holds image display settings: placeholder and error resources, scale types for the placeholder,
 * error and fallback cases, a target size and a few flags. Callers chain setters on the nested
 * Builder and then call build, and the constructor copies every builder value once into the new
 * instance. Later builder changes do not reach an instance already built, though Drawable objects
 * are shared by reference. url, payload, enabled and retryCount are public fields the builder
 * never touches; they keep Java defaults until a caller assigns them.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayOptions {
    /**
     * The constructor never checks this field, but each getter does, and so does each Builder
     * accessor the constructor calls, on the Builder's own field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Public and not set by the Builder, so it starts at 0 and changes only by direct assignment;
     * the same holds for url, payload and enabled below.
     */
    public int retryCount;
    public String url;
    public Object payload;
    public boolean enabled;
    private final int placeholderResId;
    private final int errorResId;
    private final Drawable placeholder;
    private final Drawable errorDrawable;
    private final ImageView.ScaleType placeholderScaleType;
    private final ImageView.ScaleType errorScaleType;
    private final ImageView.ScaleType fallbackScaleType;
    /**
     * Not final, but in this class only the constructor writes it; it holds the builder's value,
     * or 0 if that was never set.
     */
    private int targetWidth;
    private int targetHeight;
    /**
     * Public and mutable, so isFadeIn reports any value assigned after build, not only the
     * builder's; roundCorners below behaves the same way.
     */
    public boolean fadeIn;
    private boolean lazyLoad;
    public boolean roundCorners;

    /**
     * Reads each value through the Builder's static accessors rather than its fields, so an active
     * $ipChange on Builder can change what gets copied. With no dispatch active, a null builder
     * throws NullPointerException at the first read.
     */
    public DisplayOptions(Builder builder) {
        this.placeholderResId = Builder.getPlaceholderResId(builder);
        this.errorResId = Builder.getErrorResId(builder);
        this.placeholder = Builder.getPlaceholder(builder);
        this.errorDrawable = Builder.getErrorDrawable(builder);
        this.placeholderScaleType = Builder.getPlaceholderScaleType(builder);
        this.errorScaleType = Builder.getErrorScaleType(builder);
        this.fallbackScaleType = Builder.getFallbackScaleType(builder);
        this.targetWidth = Builder.getTargetWidth(builder);
        this.targetHeight = Builder.getTargetHeight(builder);
        this.fadeIn = Builder.isFadeIn(builder);
        this.lazyLoad = Builder.isLazyLoad(builder);
        this.roundCorners = Builder.isRoundCorners(builder);
    }

    public ImageView.ScaleType getPlaceholderScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView.ScaleType)ipChange.ipc$dispatch("a.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        // Null unless setPlaceholderScaleType was called on the builder with a value.
        return this.placeholderScaleType;
    }

    public ImageView.ScaleType getErrorScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView.ScaleType)ipChange.ipc$dispatch("b.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        return this.errorScaleType;
    }

    public ImageView.ScaleType getFallbackScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView.ScaleType)ipChange.ipc$dispatch("c.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        return this.fallbackScaleType;
    }

    public int getPlaceholderResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        // 0 when the builder never set it; the id is not checked against real resources.
        return this.placeholderResId;
    }

    public int getErrorResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        return this.errorResId;
    }

    public int getTargetWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        // Returned as stored, with no check, so a 0 or negative width passes straight through.
        return this.targetWidth;
    }

    public int getTargetHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return this.targetHeight;
    }

    public boolean isFadeIn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        return this.fadeIn;
    }

    public boolean isRoundCorners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return this.roundCorners;
    }

    /**
     * Mutable, chainable collector of settings: each setter stores its argument without checks and
     * returns this builder. Example: new
     * Builder().setTargetWidth(200).setTargetHeight(120).setFadeIn(true).build() gives
     * getTargetWidth 200, getTargetHeight 120 and isFadeIn true, with null scale types and both
     * resource ids 0.
     */
    public static class Builder {
        private ImageView.ScaleType placeholderScaleType;
        private ImageView.ScaleType errorScaleType;
        private ImageView.ScaleType fallbackScaleType;
        private int targetWidth;
        private int targetHeight;
        private boolean fadeIn;
        private boolean lazyLoad;
        private boolean roundCorners;
        /**
         * Both resource ids default to 0 and both Drawables to null; the fields above take Java
         * defaults of null, 0 and false.
         */
        private int placeholderResId = 0;
        private int errorResId = 0;
        private Drawable placeholder = null;
        private Drawable errorDrawable = null;
        public static transient volatile IpChange $ipChange;

        /**
         * These static accessors are how the DisplayOptions constructor reads the builder. Each
         * one dereferences builder, so with no dispatch active a null argument throws
         * NullPointerException.
         */
        public static int getPlaceholderResId(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("a.(Ltb/bzo$a;)I", new Object[]{builder})).intValue();
            }
            return builder.placeholderResId;
        }

        public static int getErrorResId(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("b.(Ltb/bzo$a;)I", new Object[]{builder})).intValue();
            }
            return builder.errorResId;
        }

        public static Drawable getPlaceholder(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Drawable)ipChange.ipc$dispatch("c.(Ltb/bzo$a;)Landroid/graphics/drawable/Drawable;", new Object[]{builder});
            }
            return builder.placeholder;
        }

        public static Drawable getErrorDrawable(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Drawable)ipChange.ipc$dispatch("d.(Ltb/bzo$a;)Landroid/graphics/drawable/Drawable;", new Object[]{builder});
            }
            return builder.errorDrawable;
        }

        public static ImageView.ScaleType getPlaceholderScaleType(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageView.ScaleType)ipChange.ipc$dispatch("e.(Ltb/bzo$a;)Landroid/widget/ImageView$ScaleType;", new Object[]{builder});
            }
            return builder.placeholderScaleType;
        }

        public static ImageView.ScaleType getErrorScaleType(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageView.ScaleType)ipChange.ipc$dispatch("f.(Ltb/bzo$a;)Landroid/widget/ImageView$ScaleType;", new Object[]{builder});
            }
            return builder.errorScaleType;
        }

        public static ImageView.ScaleType getFallbackScaleType(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageView.ScaleType)ipChange.ipc$dispatch("g.(Ltb/bzo$a;)Landroid/widget/ImageView$ScaleType;", new Object[]{builder});
            }
            return builder.fallbackScaleType;
        }

        public static int getTargetWidth(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("h.(Ltb/bzo$a;)I", new Object[]{builder})).intValue();
            }
            return builder.targetWidth;
        }

        public static int getTargetHeight(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("i.(Ltb/bzo$a;)I", new Object[]{builder})).intValue();
            }
            return builder.targetHeight;
        }

        public static boolean isFadeIn(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("j.(Ltb/bzo$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.fadeIn;
        }

        public static boolean isLazyLoad(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("k.(Ltb/bzo$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.lazyLoad;
        }

        public static boolean isRoundCorners(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("l.(Ltb/bzo$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.roundCorners;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(I)Ltb/bzo$a;", new Object[]{this, placeholderResId});
            }
            // Any int is accepted; passing 0 restores the default.
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Only a scale type is kept for the fallback case; this builder has no fallback drawable
         * or resource id.
         */
        public Builder setFallbackScaleType(ImageView.ScaleType fallbackScaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(Landroid/widget/ImageView$ScaleType;)Ltb/bzo$a;", new Object[]{this, fallbackScaleType});
            }
            this.fallbackScaleType = fallbackScaleType;
            return this;
        }

        public Builder setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b.(Landroid/widget/ImageView$ScaleType;)Ltb/bzo$a;", new Object[]{this, placeholderScaleType});
            }
            this.placeholderScaleType = placeholderScaleType;
            return this;
        }

        public Builder setErrorScaleType(ImageView.ScaleType errorScaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c.(Landroid/widget/ImageView$ScaleType;)Ltb/bzo$a;", new Object[]{this, errorScaleType});
            }
            this.errorScaleType = errorScaleType;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b.(I)Ltb/bzo$a;", new Object[]{this, errorResId});
            }
            this.errorResId = errorResId;
            return this;
        }

        /**
         * Each call makes a fresh instance from the builder's current state, so two builds around
         * a setter call differ only in that one value.
         */
        public DisplayOptions build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DisplayOptions)ipChange.ipc$dispatch("a.()Ltb/bzo;", new Object[]{this});
            }
            return new DisplayOptions(this);
        }

        /**
         * Width and height are stored independently, so setting only one leaves the other at 0.
         */
        public Builder setTargetWidth(int targetWidth) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c.(I)Ltb/bzo$a;", new Object[]{this, targetWidth});
            }
            this.targetWidth = targetWidth;
            return this;
        }

        public Builder setTargetHeight(int targetHeight) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("d.(I)Ltb/bzo$a;", new Object[]{this, targetHeight});
            }
            this.targetHeight = targetHeight;
            return this;
        }

        public Builder setFadeIn(boolean fadeIn) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(Z)Ltb/bzo$a;", new Object[]{this, fadeIn});
            }
            this.fadeIn = fadeIn;
            return this;
        }

        public Builder setLazyLoad(boolean lazyLoad) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b.(Z)Ltb/bzo$a;", new Object[]{this, lazyLoad});
            }
            this.lazyLoad = lazyLoad;
            return this;
        }

        public Builder setRoundCorners(boolean roundCorners) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c.(Z)Ltb/bzo$a;", new Object[]{this, roundCorners});
            }
            this.roundCorners = roundCorners;
            return this;
        }
    }
}
