/*
 * Holds the settings for an image pick-and-edit flow: how many images may be picked, grid columns,
 * output quality, camera facing, which edit tools are on and business tags. A caller chains
 * setters on the nested Builder and calls build(), which runs the private constructor; it copies
 * each builder value through the builder's static accessors. After that the Config exposes only
 * getters, and clone() or copy() give shallow duplicates. Almost every method first checks the
 * shared static $ipChange hook and, if one is set, returns its result instead of running the local
 * body. Three getters skip that check.
 */
package com.taobao.taopai.business.image.external;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Implements Cloneable so that copy() can use Object.clone; without it the super.clone() call in
 * copy() would throw and copy() would return null.
 */
public class Config implements Cloneable {
    // Hot-patch hook: when set, each call is dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    /**
     * Values for the mode field. They are plain ints, so nothing stops another value from being
     * stored.
     */
    public static final int ARTWORK_MODE = 1;
    public static final int ARTWORK_OR_CLOP_MODE = 2;
    public static final int CLIP_MODE = 0;
    /**
     * Camera-facing values: 0 is the back camera and 1 the front. The builder's facing field
     * starts at 0, so a built config faces back unless the getFacing hook returns something else.
     */
    public static final int DEFAULT_FACING_BACK = 0;
    public static final int DEFAULT_FACING_FRONT = 1;
    /**
     * Window presentation values. No field in this class stores them; they only pair with the
     * WindowMode marker annotation below.
     */
    public static final int WINDOW_DIALOG_MODE = 0;
    public static final int WINDOW_PAGE_MODE = 1;
    /**
     * Config has no setters, so these fields are written only by the constructor and afterwards
     * change only through a clone copying them.
     */
    private AspectRatio aspectRatio;
    private BitmapSize bitmapSize;
    private String cacheDir;
    private boolean cropEnabled;
    private boolean enableCache;
    private boolean enableSticker;
    private boolean forceOrientation;
    /**
     * Copied from the builder, where it starts at 6 and setQuality stores any int without a range
     * check.
     */
    private int quality;
    private int facing;
    private int mode;

    /**
     * Overrides Object.clone as public so that outside callers can clone. It keeps the checked
     * exception in its signature even though copy() already catches it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Reads the volatile hook once into a local so the instanceof check and the dispatch use
        // the same object even if another thread replaces the hook in between. instanceof is false
        // for null, so an unset hook falls through to the local body.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("clone.()Ljava/lang/Object;", new Object[]{this});
        }
        // Delegates to copy(), so both entry points yield the same shallow duplicate.
        return copy();
    }

    /**
     * Private, so build() is the only way to obtain a Config. Each value is read through a static
     * Builder accessor rather than the builder's field, so a patched accessor changes what the new
     * config receives.
     */
    private Config(Builder builder) {
        // This starting value is replaced by the builder's cropEnabled a few steps later, so a
        // config ends up with the builder's flag, which is false unless setCropEnabled(true) was
        // called.
        this.cropEnabled = true;
        this.showBorder = Builder.getShowBorder(builder);
        this.maxCount = Builder.getMaxCount(builder);
        this.minCount = Builder.getMinCount(builder);
        // Overwrites the true set above. With a default builder this stores false.
        this.cropEnabled = Builder.isCropEnabled(builder);
        this.aspectRatio = Builder.getAspectRatio(builder);
        this.enableFilter = Builder.isFilterEnabled(builder);
        this.enableSticker = Builder.isStickerEnabled(builder);
        this.enableTag = Builder.isTagEnabled(builder);
        this.enableGoods = Builder.isGoodsEnabled(builder);
        this.enableCut = Builder.isCutEnabled(builder);
        this.enableEdit = Builder.isEditEnabled(builder);
        // Primitive values such as quality, counts and flags are copied by value, so later setter
        // calls on the same builder do not change a config that was already built.
        this.quality = Builder.getQuality(builder);
        this.spanCount = Builder.getSpanCount(builder);
        this.bitmapSize = Builder.getBitmapSize(builder);
        this.hideToolbar = Builder.isHideToolbar(builder);
        this.forceOrientation = Builder.isForceOrientation(builder);
        this.facing = Builder.getFacing(builder);
        this.enableCache = Builder.isEnableCache(builder);
        this.cacheDir = Builder.getCacheDir(builder);
        this.enableMosaic = Builder.isMosaicEnabled(builder);
        this.maxSize = Builder.getMaxSize(builder);
        // Stores the builder's list reference, not a copy, so the config and the builder point at
        // the same list object. For a default builder that reference is null.
        this.hints = Builder.getHints(builder);
        this.bizType = Builder.getBizType(builder);
        this.bizScene = Builder.getBizScene(builder);
    }

    /**
     * Returns a shallow duplicate. Primitive fields are copied, while aspectRatio, bitmapSize,
     * hints and the strings are shared with the original.
     */
    public Config copy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Config) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/image/external/Config;", new Object[]{this});
        }
        try {
            // Because Config implements Cloneable, Object.clone does not throw here, so the local
            // body returns a non-null copy.
            return (Config) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Reached only if clone throws; the trace is printed and callers receive null rather
            // than an exception.
            return null;
        }
    }

    /**
     * Returns the reference given by the builder. The builder never assigns its aspectRatio, so
     * the local body returns null and callers must handle that.
     */
    public AspectRatio getAspectRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AspectRatio) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/image/external/AspectRatio;", new Object[]{this});
        }
        return this.aspectRatio;
    }

    public boolean isCropEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return this.cropEnabled;
    }

    public boolean isFilterEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableFilter;
    }

    public boolean isStickerEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableSticker;
    }

    /**
     * Upper bound on how many items may be picked, 9 with a default builder. Nothing here compares
     * it with getMinCount, so a minimum above the maximum is returned as stored.
     */
    public int getMaxCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        return this.maxCount;
    }

    /**
     * Lower bound on picks, 0 with a default builder, meaning no minimum is enforced by the value
     * itself.
     */
    public int getMinCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return this.minCount;
    }

    /**
     * CLIP_MODE, ARTWORK_MODE or ARTWORK_OR_CLOP_MODE; ImageConfigManager turns adaptive loading on
     * for ARTWORK_MODE.
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * Boxed results from the hook are cast to Number and unboxed with intValue, so the hook must
     * return a numeric object. A null or non-number result throws when it is cast or unboxed.
     */
    public int getQuality() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return this.quality;
    }

    /**
     * The builder starts showBorder at true and has no setter for it, so the local body returns
     * true for every built config.
     */
    public boolean isShowBorder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return this.showBorder;
    }

    private boolean showBorder;

    /**
     * Shared reference from the builder. The builder never assigns its bitmapSize, so the local
     * body returns null.
     */
    public BitmapSize getBitmapSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BitmapSize) ipChange.ipc$dispatch("j.()Lcom/taobao/taopai/business/image/external/BitmapSize;", new Object[]{this});
        }
        return this.bitmapSize;
    }

    /**
     * Column count for a grid, taken from the builder's initial 2. The builder has no setter for
     * it, so the local body always yields 2.
     */
    public int getSpanCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("k.()I", new Object[]{this})).intValue();
        }
        return this.spanCount;
    }

    /**
     * False unless setHideToolbar(true) was called on the builder.
     */
    public boolean isHideToolbar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        return this.hideToolbar;
    }

    /**
     * False unless setForceOrientation(true) was called on the builder.
     */
    public boolean isForceOrientation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("m.()Z", new Object[]{this})).booleanValue();
        }
        return this.forceOrientation;
    }

    /**
     * False unless setEnableEdit(true) was called on the builder.
     */
    public boolean isEditEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableEdit;
    }

    private boolean enableTag;
    private boolean enableGoods;

    /**
     * False unless setEnableTag(true) was called on the builder.
     */
    public boolean isTagEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableTag;
    }

    private boolean enableCut;

    /**
     * False unless setEnableGoods(true) was called on the builder.
     */
    public boolean isGoodsEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableGoods;
    }

    private String bizScene;

    /**
     * False unless setEnableCut(true) was called on the builder.
     */
    public boolean isCutEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableCut;
    }

    private String bizType;

    /**
     * Unlike most getters it has no hook check, so a patch set on $ipChange cannot replace this
     * result. It returns whatever setEnableMosaic stored, false by default.
     */
    public boolean isMosaicEnabled() {
        return this.enableMosaic;
    }

    /**
     * The pen (graffiti) tool's flag: no builder setting of this config turns it on, so the
     * editor's pen entry stays hidden.
     */
    private boolean enablePen;

    /**
     * No hook check either, so this always returns the field's value. The constructor never
     * assigns enablePen.
     */
    public boolean isPenEnabled() {
        return this.enablePen;
    }

    /**
     * Mutable and reusable. Each setter changes this instance and returns it for chaining, and
     * each build() call snapshots the current values into a new Config. It is not synchronized, so
     * sharing one builder across threads while setting values gives no ordering guarantee.
     */
    public static class Builder {
        /**
         * The Builder's own hook, separate from Config's. Patching one does not affect the other's
         * methods.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Fields with no initializer start as null, false or 0: aspectRatio, bitmapSize, cacheDir,
         * enableCache, hints, bizScene, enableMosaic and bizType. A config built without assigning
         * them carries those values.
         */
        private AspectRatio aspectRatio;
        private BitmapSize bitmapSize;
        private String cacheDir;
        /**
         * Starts false, so cropping is off unless setCropEnabled(true) is called.
         */
        private boolean cropEnabled = false;
        private boolean enableCache;
        /**
         * 0 is DEFAULT_FACING_BACK. No setter exists, so every config starts with the back camera.
         */
        private int facing = 0;
        private boolean enableSticker = false;
        private boolean forceOrientation = false;
        private List<String> hints;
        private boolean hideToolbar = false;
        private boolean enableTag = false;
        /**
         * Defaults give a pick range of 0 to 9 items.
         */
        private int maxCount = 9;
        /**
         * 0 and no setter, so every config gets a maxSize of 0 from the local body.
         */
        private int maxSize = 0;
        private int minCount = 0;
        private String bizScene;
        /**
         * Default output quality. setQuality replaces it without bounds checking.
         */
        private int quality = 6;
        private boolean enableFilter = false;
        private boolean enableEdit = false;
        private boolean enableCut = false;
        /**
         * The only flag that defaults to true. No setter exists, so configs always carry true.
         */
        private boolean showBorder = true;
        private boolean enableMosaic;
        private boolean enableGoods = false;
        private int spanCount = 2;
        private String bizType;

        /**
         * The static accessors below exist for the Config constructor, which reads each builder
         * value through them. Taking the builder as an argument lets the hook dispatch pass it as
         * the single element of the argument array.
         */
        public static boolean getShowBorder(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Passes the builder, not this, since the method is static. The hook's Boolean
                // result is unboxed, so it must not be null.
                return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.showBorder;
        }

        public static int getMaxCount(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.maxCount;
        }

        public static int getMinCount(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.minCount;
        }

        public static boolean isCropEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.cropEnabled;
        }

        public static AspectRatio getAspectRatio(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (AspectRatio) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/image/external/Config$a;)Lcom/taobao/taopai/business/image/external/AspectRatio;", new Object[]{builder});
            }
            return builder.aspectRatio;
        }

        public static boolean isFilterEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableFilter;
        }

        public static boolean isStickerEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableSticker;
        }

        public static boolean isTagEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableTag;
        }

        public static boolean isEditEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("i.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableEdit;
        }

        public static boolean isGoodsEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("j.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableGoods;
        }

        public static boolean isCutEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("k.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableCut;
        }

        public static int getQuality(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("l.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.quality;
        }

        public static BitmapSize getBitmapSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BitmapSize) ipChange.ipc$dispatch("n.(Lcom/taobao/taopai/business/image/external/Config$a;)Lcom/taobao/taopai/business/image/external/BitmapSize;", new Object[]{builder});
            }
            return builder.bitmapSize;
        }

        public static int getSpanCount(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("m.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.spanCount;
        }

        public static boolean isHideToolbar(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("o.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.hideToolbar;
        }

        public static boolean isForceOrientation(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("p.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.forceOrientation;
        }

        public static int getFacing(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("q.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.facing;
        }

        public static boolean isEnableCache(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("r.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableCache;
        }

        public static String getCacheDir(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("s.(Lcom/taobao/taopai/business/image/external/Config$a;)Ljava/lang/String;", new Object[]{builder});
            }
            return builder.cacheDir;
        }

        public static boolean isMosaicEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("t.(Lcom/taobao/taopai/business/image/external/Config$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enableMosaic;
        }

        public static int getMaxSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("u.(Lcom/taobao/taopai/business/image/external/Config$a;)I", new Object[]{builder})).intValue();
            }
            return builder.maxSize;
        }

        /**
         * Returns the raw List type. The reference is passed on unchanged into the new config.
         */
        public static List getHints(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("v.(Lcom/taobao/taopai/business/image/external/Config$a;)Ljava/util/List;", new Object[]{builder});
            }
            return builder.hints;
        }

        public static String getBizType(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("w.(Lcom/taobao/taopai/business/image/external/Config$a;)Ljava/lang/String;", new Object[]{builder});
            }
            return builder.bizType;
        }

        public static String getBizScene(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("x.(Lcom/taobao/taopai/business/image/external/Config$a;)Ljava/lang/String;", new Object[]{builder});
            }
            return builder.bizScene;
        }

        /**
         * The setters below all follow one pattern: check the hook, otherwise store the argument
         * and return this so that calls can be chained before build().
         */
        public Builder setCropEnabled(boolean cropEnabled) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Primitive arguments are boxed into the Object array so the hook receives them as
                // Boolean or Integer, after this.
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(cropEnabled)});
            }
            this.cropEnabled = cropEnabled;
            return this;
        }

        public Builder setEnableFilter(boolean enableFilter) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableFilter)});
            }
            this.enableFilter = enableFilter;
            return this;
        }

        public Builder setEnableSticker(boolean enableSticker) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableSticker)});
            }
            this.enableSticker = enableSticker;
            return this;
        }

        /**
         * Stores any int, including zero or negative values. No check against minCount happens
         * here or in build().
         */
        public Builder setMaxCount(int maxCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Integer(maxCount)});
            }
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Takes any int. If it exceeds maxCount, both values are kept as given.
         */
        public Builder setMinCount(int minCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(I)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Integer(minCount)});
            }
            this.minCount = minCount;
            return this;
        }

        /**
         * Any int is accepted. The default builder value is 6.
         */
        public Builder setQuality(int quality) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(I)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Integer(quality)});
            }
            this.quality = quality;
            return this;
        }

        public Builder setHideToolbar(boolean hideToolbar) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(hideToolbar)});
            }
            this.hideToolbar = hideToolbar;
            return this;
        }

        public Builder setForceOrientation(boolean forceOrientation) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(forceOrientation)});
            }
            this.forceOrientation = forceOrientation;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableEdit)});
            }
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableTag(boolean enableTag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("g.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableTag)});
            }
            this.enableTag = enableTag;
            return this;
        }

        public Builder setEnableGoods(boolean enableGoods) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("h.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableGoods)});
            }
            this.enableGoods = enableGoods;
            return this;
        }

        public Builder setEnableCut(boolean enableCut) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("i.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableCut)});
            }
            this.enableCut = enableCut;
            return this;
        }

        /**
         * Accepts null, which leaves getBizScene returning null. Calling it again replaces the
         * earlier value.
         */
        public Builder setBizScene(String bizScene) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, bizScene});
            }
            this.bizScene = bizScene;
            return this;
        }

        /**
         * Accepts null. The latest call wins when called more than once.
         */
        public Builder setBizType(String bizType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, bizType});
            }
            this.bizType = bizType;
            return this;
        }

        /**
         * The resulting flag is read by Config.isMosaicEnabled, which has no hook of its own.
         */
        public Builder setEnableMosaic(boolean enableMosaic) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("j.(Z)Lcom/taobao/taopai/business/image/external/Config$a;", new Object[]{this, new Boolean(enableMosaic)});
            }
            this.enableMosaic = enableMosaic;
            return this;
        }

        /**
         * Can be called repeatedly. Each call returns a distinct Config built from the builder's
         * state at that moment.
         */
        public Config build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Config) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/image/external/Config;", new Object[]{this});
            }
            // Runs the private constructor, which pulls every value back out through the static
            // accessors above.
            return new Config(this);
        }
    }

    /**
     * SOURCE retention means this marker is dropped during compilation, so it has no effect at
     * runtime or through reflection. It carries no members and constrains no values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultFacing {
    }

    /**
     * Marker for the CLIP_MODE, ARTWORK_MODE and ARTWORK_OR_CLOP_MODE group. It has no members, so
     * it restricts nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Marker for the window constants. Like the others it exists only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowMode {
    }

    /**
     * Copied from the builder in the constructor, like the fields declared earlier in the class.
     */
    private boolean hideToolbar;
    private int maxSize;
    private int spanCount;
    private int maxCount;
    private boolean enableEdit;
    /**
     * Shared with the builder and with every clone, so any change to the list is seen by all of
     * them.
     */
    private List<String> hints;
    private boolean enableMosaic;
    private int minCount;

    /**
     * The builder never assigns enableCache, so the local body returns false.
     */
    public boolean isEnableCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("r.()Z", new Object[]{this})).booleanValue();
        }
        return this.enableCache;
    }

    private boolean enableFilter;

    /**
     * Null unless setBizType was called with a non-null value.
     */
    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("s.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizType;
    }

    /**
     * Null unless setBizScene was called with a non-null value.
     */
    public String getBizScene() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("t.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizScene;
    }

    /**
     * Returns the stored reference directly rather than a copy. The builder never assigns hints,
     * so the local body returns null.
     */
    public List<String> getHints() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("u.()Ljava/util/List;", new Object[]{this});
        }
        return this.hints;
    }
}
