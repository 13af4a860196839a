/*
 * Holds the settings for displaying an image: loading and failure resources, scale types, target
 * size and playback flags. The nested DisplayOptionsBuilder collects values through chained with*
 * calls. Its build() passes the builder to the DisplayOptions constructor, which copies each value
 * through the builder's static accessors. After construction the resource ids, drawables and scale
 * types are final. autoPlay, crossFade and a few other public fields can still be changed
 * directly. When the static $ipChange hook is non-null, the getters and builder methods forward
 * their call to it and return its result.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayOptions {
    /**
     * Dispatch hook checked by each getter, and volatile so other threads see an update on their
     * next call. The constructor does not consult it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Public and not final. The constructor seeds autoPlay and crossFade from the builder, and
     * callers may change them afterwards.
     */
    public boolean autoPlay;
    public boolean crossFade;
    /**
     * Neither payload nor priority is set by the constructor or the builder, so they start as null
     * and 0 until assigned directly.
     */
    public Object payload;
    public int priority;
    /**
     * Fixed at construction. A scale type stays null when the builder never set it.
     */
    private final ScaleType centerScaleType;
    private final ScaleType endScaleType;
    private final int failResId;
    private final Drawable failDrawable;
    private final ScaleType startScaleType;

    /**
     * Returns 0 when the builder never set a loading resource, because the builder constructor
     * starts the id at 0.
     */
    public int getLoadingResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's boxed result is unwrapped through Number, so any numeric box it returns
            // is accepted.
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        // The field is declared further down, which is legal because field order does not limit
        // access from method bodies.
        return this.loadingResId;
    }

    /**
     * Returns 0 when no failure resource was set on the builder.
     */
    public int getFailResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        return this.failResId;
    }

    /**
     * May return null when withCenterScaleType was not called or was passed null.
     */
    public ScaleType getCenterScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ScaleType) ipChange.ipc$dispatch("a.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        return this.centerScaleType;
    }

    public ScaleType getStartScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ScaleType) ipChange.ipc$dispatch("b.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        return this.startScaleType;
    }

    public ScaleType getEndScaleType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ScaleType) ipChange.ipc$dispatch("c.()Landroid/widget/ImageView$ScaleType;", new Object[]{this});
        }
        return this.endScaleType;
    }

    /**
     * The drawables are copied from the builder at construction. The builder constructor starts
     * them as null.
     */
    private final int loadingResId;
    private final Drawable loadingDrawable;

    /**
     * Returns 0 when withTargetWidth was never called. No range check is applied, so negative
     * widths pass through as given.
     */
    public int getTargetWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        return this.targetWidth;
    }

    /**
     * Returns 0 when withTargetHeight was never called. Like the width, any int is kept as is.
     */
    public int getTargetHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return this.targetHeight;
    }

    private int targetWidth;
    private int targetHeight;
    /**
     * Neither useCache nor url is set by the constructor or the builder, so they start as false
     * and null until assigned.
     */
    public boolean useCache;
    public String url;
    /**
     * Copied from the builder's withProgressive value at construction.
     */
    private boolean progressive;

    /**
     * Reads the public field, so it reflects any direct assignment made after construction.
     */
    public boolean isAutoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        return this.autoPlay;
    }

    /**
     * Copies every builder value at this moment and never changes the builder, so the builder
     * stays reusable. A null builder throws NullPointerException at the first accessor.
     */
    public DisplayOptions(DisplayOptionsBuilder displayOptionsBuilder) {
        loadingResId = DisplayOptionsBuilder.getLoadingResId(displayOptionsBuilder);
        failResId = DisplayOptionsBuilder.getFailResId(displayOptionsBuilder);
        loadingDrawable = DisplayOptionsBuilder.getLoadingDrawable(displayOptionsBuilder);
        failDrawable = DisplayOptionsBuilder.getFailDrawable(displayOptionsBuilder);
        centerScaleType = DisplayOptionsBuilder.getCenterScaleType(displayOptionsBuilder);
        startScaleType = DisplayOptionsBuilder.getStartScaleType(displayOptionsBuilder);
        endScaleType = DisplayOptionsBuilder.getEndScaleType(displayOptionsBuilder);
        targetWidth = DisplayOptionsBuilder.getTargetWidth(displayOptionsBuilder);
        targetHeight = DisplayOptionsBuilder.getTargetHeight(displayOptionsBuilder);
        autoPlay = DisplayOptionsBuilder.isAutoPlay(displayOptionsBuilder);
        progressive = DisplayOptionsBuilder.isProgressive(displayOptionsBuilder);
        crossFade = DisplayOptionsBuilder.isCrossFade(displayOptionsBuilder);
    }

    /**
     * Reads the public field, so a caller's later change to crossFade is returned here.
     */
    public boolean isCrossFade() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return this.crossFade;
    }

    /**
     * Mutable collector for DisplayOptions values. For example, new
     * DisplayOptionsBuilder().withTargetWidth(200).withTargetHeight(100).build() yields options
     * with width 200, height 100, both resource ids 0, flags false and scale types null.
     */
    public static class DisplayOptionsBuilder {
        public static transient volatile IpChange $ipChange;
        private ScaleType centerScaleType;
        private ScaleType endScaleType;
        private int failResId;
        private Drawable failDrawable;
        private ScaleType startScaleType;
        private int loadingResId;
        private Drawable loadingDrawable;
        private int targetWidth;
        private int targetHeight;
        private boolean autoPlay;
        private boolean progressive;
        private boolean crossFade;

        /**
         * The static accessors let the DisplayOptions constructor read private builder state.
         * Unlike the instance methods, they skip the hook check.
         */
        public static int getLoadingResId(DisplayOptionsBuilder builder) {
            return builder.loadingResId;
        }

        public static int getFailResId(DisplayOptionsBuilder builder) {
            return builder.failResId;
        }

        public static Drawable getLoadingDrawable(DisplayOptionsBuilder builder) {
            return builder.loadingDrawable;
        }

        public static Drawable getFailDrawable(DisplayOptionsBuilder builder) {
            return builder.failDrawable;
        }

        public static ScaleType getCenterScaleType(DisplayOptionsBuilder builder) {
            return builder.centerScaleType;
        }

        public static ScaleType getStartScaleType(DisplayOptionsBuilder builder) {
            return builder.startScaleType;
        }

        public static ScaleType getEndScaleType(DisplayOptionsBuilder builder) {
            return builder.endScaleType;
        }

        public static int getTargetWidth(DisplayOptionsBuilder builder) {
            return builder.targetWidth;
        }

        public static int getTargetHeight(DisplayOptionsBuilder builder) {
            return builder.targetHeight;
        }

        public static boolean isAutoPlay(DisplayOptionsBuilder builder) {
            return builder.autoPlay;
        }

        public static boolean isProgressive(DisplayOptionsBuilder builder) {
            return builder.progressive;
        }

        public static boolean isCrossFade(DisplayOptionsBuilder builder) {
            return builder.crossFade;
        }

        /**
         * May be called repeatedly. Each call snapshots the current values into a new object, and
         * later with* calls do not affect objects already built.
         */
        public DisplayOptions build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptions) ipChange.ipc$dispatch("a.()Ltb/bfp;", new Object[]{this});
            }
            return new DisplayOptions(this);
        }

        /**
         * Each with* call overwrites its field and returns this, so calls can be chained and the
         * last call for a field wins.
         */
        public DisplayOptionsBuilder withLoadingResId(int resId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("a.(I)Ltb/bfp$a;", new Object[]{this, new Integer(resId)});
            }
            loadingResId = resId;
            return this;
        }

        public DisplayOptionsBuilder withFailResId(int resId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("b.(I)Ltb/bfp$a;", new Object[]{this, new Integer(resId)});
            }
            failResId = resId;
            return this;
        }

        /**
         * Accepts null, which leaves getCenterScaleType returning null on the built options.
         */
        public DisplayOptionsBuilder withCenterScaleType(ScaleType scaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("b.(Landroid/widget/ImageView$ScaleType;)Ltb/bfp$a;", new Object[]{this, scaleType});
            }
            centerScaleType = scaleType;
            return this;
        }

        public DisplayOptionsBuilder withStartScaleType(ScaleType scaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("c.(Landroid/widget/ImageView$ScaleType;)Ltb/bfp$a;", new Object[]{this, scaleType});
            }
            startScaleType = scaleType;
            return this;
        }

        public DisplayOptionsBuilder withEndScaleType(ScaleType scaleType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("a.(Landroid/widget/ImageView$ScaleType;)Ltb/bfp$a;", new Object[]{this, scaleType});
            }
            endScaleType = scaleType;
            return this;
        }

        /**
         * Sets the ids to 0 and the drawables to null explicitly. These match Java's defaults, and
         * every other field starts at 0, false or null as well.
         */
        public DisplayOptionsBuilder() {
            loadingResId = 0;
            failResId = 0;
            loadingDrawable = null;
            failDrawable = null;
        }

        /**
         * Stores any int without validation. Zero is indistinguishable from never having called
         * this.
         */
        public DisplayOptionsBuilder withTargetWidth(int width) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("c.(I)Ltb/bfp$a;", new Object[]{this, new Integer(width)});
            }
            targetWidth = width;
            return this;
        }

        public DisplayOptionsBuilder withTargetHeight(int height) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("d.(I)Ltb/bfp$a;", new Object[]{this, new Integer(height)});
            }
            targetHeight = height;
            return this;
        }

        /**
         * Only the autoPlay flag changes. The built object exposes the same value through
         * isAutoPlay and its public field.
         */
        public DisplayOptionsBuilder withAutoPlay(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("a.(Z)Ltb/bfp$a;", new Object[]{this, new Boolean(enabled)});
            }
            autoPlay = enabled;
            return this;
        }

        /**
         * The value reaches the built object's progressive field through isProgressive.
         */
        public DisplayOptionsBuilder withProgressive(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("b.(Z)Ltb/bfp$a;", new Object[]{this, new Boolean(enabled)});
            }
            progressive = enabled;
            return this;
        }

        /**
         * Copied into the public crossFade field at build time.
         */
        public DisplayOptionsBuilder withCrossFade(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (DisplayOptionsBuilder) ipChange.ipc$dispatch("c.(Z)Ltb/bfp$a;", new Object[]{this, new Boolean(enabled)});
            }
            crossFade = enabled;
            return this;
        }
    }
}
