/*
 * Holds a set of boolean flags, two BitmapSize values, counts, an AspectRatio, strings, an int for
 * window mode and a list of sticker ids, and moves them between Android components as a
 * Parcelable. Callers fill a Builder through chained setters, build() hands the Builder to the
 * constructor, and the constructor copies every value through the Builder's static accessors;
 * createDefault is build() on an untouched Builder. writeToParcel writes twenty values in a fixed
 * sequence, and CREATOR's readFromParcel reads them back into a no-arg instance in that same
 * sequence. Except for the three constructors and four Builder setters, each method first checks a
 * static $ipChange field and, when it holds an IpChange, forwards the call with its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.interact.publish.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 发图业务参数配置
 */
public class PublishConfig implements Parcelable {
    /**
     * Static, so one value serves every PublishConfig instance, while the Builder and CREATOR each
     * declare their own. Each hooked method copies it into a local once, so the instanceof test
     * and the dispatch see the same value even if another thread changes the field in between.
     * When it is null, instanceof is false and the method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 标记是否需要裁剪界面
     */
    private boolean isRequestCrop;

    /**
     * 标记是否需要滤镜界面
     */
    private boolean isRequestFilter;

    /**
     * 标记是否需要压缩
     */
    private boolean isRequestCompress;

    /**
     * 标记是否需要缩略图
     */
    private boolean isRequestThumbnail;

    /**
     * 目标尺寸
     */
    private BitmapSize targetSize = new BitmapSize();

    /**
     * 缩略图尺寸
     */
    private BitmapSize thumbSize = new BitmapSize();

    /**
     * 标记是否需要多选
     */
    private boolean isMultiable;

    /**
     * 最大选择数量
     */
    private int maxMultiCount;

    /**
     * 宽高比例
     */
    private AspectRatio aspectRatio;

    /**
     * 业务线code
     */
    private String bizCode;

    /**
     * 是否需要贴纸功能
     */
    private boolean isRequestSticker;

    /**
     * 最大贴纸数量
     */
    private int maxStickerCount;

    /**
     * 标记是否需要原大的照片
     */
    private boolean isRequestOriginal;

    /**
     * 是否需要涂鸦功能
     */
    private boolean isRequestGraffiti;

    /**
     * 是否需要马赛克
     */
    private boolean isRequestMosaic;

    /**
     * Comes from the Builder, where it defaults to null; it is stored and parcelled as given, with
     * no parsing, and a null round-trips as null through writeString and readString.
     */
    private String version;

    /**
     * An int copied unchanged from the Builder, where it defaults to 0, and across the parcel;
     * nothing in this class checks its range.
     */
    private int facing;

    /**
     * 是否启用姿态检测
     */
    private boolean enablePosture;

    /**
     * Holds the same List reference the Builder had or the setter received; neither the
     * constructor nor the getter copies it, so changes made through either holder show in the
     * other. After a parcel round trip it becomes a new ArrayList, or null if null was written.
     */
    private List<String> stickerIds;

    /**
     * Leaves every flag false, every int 0 and every reference null except the two BitmapSize
     * objects made by the field initialisers. readFromParcel calls it and then overwrites all
     * twenty values; unlike createDefault it does not apply the Builder's defaults, so crop,
     * filter, compress and thumbnail start false here and the sticker count starts at 0, not 5.
     */
    public PublishConfig() {
    }

    /**
     * Copies each value through the Builder's static accessors rather than the Builder's fields,
     * so a hooked accessor can supply a different value. Objects are assigned by reference: both
     * BitmapSize objects, the AspectRatio and the sticker id list stay shared with the Builder, so
     * building twice from one Builder gives two configs that share them. With no hook, a null
     * builder throws NullPointerException on the first accessor.
     */
    public PublishConfig(Builder builder) {
        isRequestCrop = Builder.isRequestCrop2(builder);
        isRequestFilter = Builder.isRequestFilter2(builder);
        isRequestThumbnail = Builder.isRequestThumbnail2(builder);
        targetSize = Builder.getTargetSize2(builder);
        thumbSize = Builder.getThumbSize2(builder);
        isRequestCompress = Builder.isRequestCompress2(builder);
        isMultiable = Builder.isMultiable2(builder);
        maxMultiCount = Builder.getMaxMultiCount2(builder);
        aspectRatio = Builder.getAspectRatio2(builder);
        bizCode = Builder.getBizCode2(builder);
        isRequestSticker = Builder.isRequestSticker2(builder);
        maxStickerCount = Builder.getMaxStickerCount2(builder);
        isRequestOriginal = Builder.isRequestOriginal2(builder);
        isRequestGraffiti = Builder.isRequestGraffiti2(builder);
        isRequestMosaic = Builder.isRequestMosaic2(builder);
        version = Builder.getVersion2(builder);
        facing = Builder.getFacing2(builder);
        enablePosture = Builder.isEnablePosture2(builder);
        // windowMode is declared further down the class; Java allows this assignment regardless of
        // where the field sits.
        windowMode = Builder.getWindowMode2(builder);
        stickerIds = Builder.getStickerIds2(builder);
    }

    /**
     * Getter pattern repeated by every accessor below: with a hook present the call goes to
     * ipc$dispatch with a string holding the method name followed by its JVM descriptor, here no
     * arguments and a boolean (Z) result, and the returned Object is cast back. Otherwise the
     * field is returned directly.
     */
    public boolean isRequestCrop() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestCrop.()Z",
                new Object[]{this}) : isRequestCrop;
    }

    /**
     * Setters box their argument with new Boolean or new Integer because ipc$dispatch takes an
     * Object array whose first slot is this; on the hook path the field is not written here at
     * all.
     */
    public void setRequestCrop(boolean requestCrop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestCrop.(Z)V", new Object[]{this, new Boolean(requestCrop)});
        } else {
            isRequestCrop = requestCrop;
        }
    }

    public boolean isRequestFilter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestFilter.()Z",
                new Object[]{this}) : isRequestFilter;
    }

    public void setRequestFilter(boolean requestFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestFilter.(Z)V", new Object[]{this, new Boolean(requestFilter)});
        } else {
            isRequestFilter = requestFilter;
        }
    }

    public boolean isRequestCompress() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestCompress.()Z",
                new Object[]{this}) : isRequestCompress;
    }

    /**
     * Still writes the field despite the deprecation; the Builder's matching setter is deprecated
     * too, and the Builder default for this flag is true.
     */
    @Deprecated
    public void setRequestCompress(boolean requestCompress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestCompress.(Z)V", new Object[]{this, new Boolean(requestCompress)});
        } else {
            isRequestCompress = requestCompress;
        }
    }

    public boolean isRequestThumbnail() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestThumbnail.()Z",
                new Object[]{this}) : isRequestThumbnail;
    }

    /**
     * Turning this off leaves thumbSize holding whatever BitmapSize it had; the flag and the size
     * are stored independently and both are parcelled.
     */
    @Deprecated
    public void setRequestThumbnail(boolean requestThumbnail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestThumbnail.(Z)V", new Object[]{this, new Boolean(requestThumbnail)});
        } else {
            isRequestThumbnail = requestThumbnail;
        }
    }

    /**
     * Returns the stored BitmapSize itself, so changes made through the returned object alter this
     * config and, if the config came from a Builder, the Builder's object too.
     */
    public BitmapSize getTargetSize() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (BitmapSize) ipChange.ipc$dispatch("getTargetSize.()Lcom/taobao/interact/publish/service/BitmapSize;", new Object[]{this}) : targetSize;
    }

    /**
     * Accepts null; a null targetSize is then written and read back as null by the parcel methods.
     */
    public void setTargetSize(BitmapSize targetSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetSize.(Lcom/taobao/interact/publish/service/BitmapSize;)V", new Object[]{this, targetSize});
        } else {
            this.targetSize = targetSize;
        }
    }

    public BitmapSize getThumbSize() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (BitmapSize) ipChange.ipc$dispatch("getThumbSize.()Lcom/taobao/interact/publish/service/BitmapSize;", new Object[]{this}) : thumbSize;
    }

    /**
     * Unlike the Builder's setThumbSize2, this setter does not turn isRequestThumbnail on; a
     * caller wanting a thumbnail must also call setRequestThumbnail(true).
     */
    @Deprecated
    public void setThumbSize(BitmapSize thumbSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setThumbSize.(Lcom/taobao/interact/publish/service/BitmapSize;)V", new Object[]{this, thumbSize});
        } else {
            this.thumbSize = thumbSize;
        }
    }

    public boolean isMultiable() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isMultiable.()Z", new Object[]{this}) : isMultiable;
    }

    /**
     * Only stores the flag; maxMultiCount is kept separately and nothing here ties the two
     * together, so a count set while the flag is false still survives building and parcelling.
     */
    public void setMultiable(boolean multiable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMultiable.(Z)V", new Object[]{this, new Boolean(multiable)});
        } else {
            isMultiable = multiable;
        }
    }

    /**
     * On the hook path the dispatch result is cast to Number and narrowed with intValue, so any
     * numeric box the hook returns is accepted.
     */
    public int getMaxMultiCount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getMaxMultiCount.()I",
                new Object[]{this})).intValue() : maxMultiCount;
    }

    /**
     * No bounds check: zero, negative or very large counts are stored and parcelled as given.
     */
    public void setMaxMultiCount(int maxMultiCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxMultiCount.(I)V", new Object[]{this, new Integer(maxMultiCount)});
        } else {
            this.maxMultiCount = maxMultiCount;
        }
    }

    /**
     * May be null: the Builder leaves aspectRatio null unless setAspectRatio2 is called, and
     * createDefault keeps that null.
     */
    public AspectRatio getAspectRatio() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (AspectRatio) ipChange.ipc$dispatch("getAspectRatio.()Lcom/taobao/interact/publish/service/AspectRatio;", new Object[]{this}) : aspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAspectRatio.(Lcom/taobao/interact/publish/service/AspectRatio;)V", new Object[]{this, aspectRatio});
        } else {
            this.aspectRatio = aspectRatio;
        }
    }

    /**
     * Null unless set: both the Builder default and the no-arg constructor leave bizCode null.
     */
    public String getBizCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBizCode.()Ljava/lang/String;", new Object[]{this}) : bizCode;
    }

    public void setBizCode(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizCode.(Ljava/lang/String;)V", new Object[]{this, bizCode});
        } else {
            this.bizCode = bizCode;
        }
    }

    public boolean isRequestSticker() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestSticker.()Z",
                new Object[]{this}) : isRequestSticker;
    }

    public void setRequestSticker(boolean requestSticker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestSticker.(Z)V", new Object[]{this, new Boolean(requestSticker)});
        } else {
            isRequestSticker = requestSticker;
        }
    }

    /**
     * The Builder default is 5, while an instance from the no-arg constructor holds 0 until
     * readFromParcel fills it.
     */
    public int getMaxStickerCount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getMaxStickerCount.()I",
                new Object[]{this})).intValue() : maxStickerCount;
    }

    public void setMaxStickerCount(int maxStickerCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxStickerCount.(I)V", new Object[]{this, new Integer(maxStickerCount)});
        } else {
            this.maxStickerCount = maxStickerCount;
        }
    }

    /**
     * Stores the flag with the same dispatch-or-assign pattern; the Builder default for it is
     * false.
     */
    public void setRequestOriginal(boolean requestOriginal) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestOriginal.(Z)V", new Object[]{this, new Boolean(requestOriginal)});
        } else {
            isRequestOriginal = requestOriginal;
        }
    }

    public boolean isRequestOriginal() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestOriginal.()Z",
                new Object[]{this}) : isRequestOriginal;
    }

    public boolean isRequestGraffiti() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestGraffiti.()Z",
                new Object[]{this}) : isRequestGraffiti;
    }

    public void setRequestGraffiti(boolean requestGraffiti) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestGraffiti.(Z)V", new Object[]{this, new Boolean(requestGraffiti)});
        } else {
            isRequestGraffiti = requestGraffiti;
        }
    }

    public boolean isRequestMosaic() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isRequestMosaic.()Z",
                new Object[]{this}) : isRequestMosaic;
    }

    public void setRequestMosaic(boolean requestMosaic) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestMosaic.(Z)V", new Object[]{this, new Boolean(requestMosaic)});
        } else {
            isRequestMosaic = requestMosaic;
        }
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : version;
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVersion.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }

    /**
     * Returns the raw int the Builder or the parcel supplied; this class maps it to nothing.
     */
    public int getFacing() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getFacing.()I",
                new Object[]{this})).intValue() : facing;
    }

    public void setFacing(int facing) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFacing.(I)V", new Object[]{this, new Integer(facing)});
        } else {
            this.facing = facing;
        }
    }

    /**
     * Backed by the field enablePosture, which the constructor fills through
     * Builder.isEnablePosture2.
     */
    public boolean isEnablePosture() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isEnablePosture.()Z",
                new Object[]{this}) : enablePosture;
    }

    public void setEnablePosture(boolean enablePosture) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnablePosture.(Z)V", new Object[]{this, new Boolean(enablePosture)});
        } else {
            this.enablePosture = enablePosture;
        }
    }

    /**
     * Reads windowMode, whose declaration follows setWindowMode; the Builder leaves it 0 unless
     * setWindowMode2 is called.
     */
    public int getWindowMode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getWindowMode.()I",
                new Object[]{this})).intValue() : windowMode;
    }

    public void setWindowMode(int windowMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWindowMode.(I)V", new Object[]{this, new Integer(windowMode)});
        } else {
            this.windowMode = windowMode;
        }
    }

    /**
     * 窗口模式
     */
    private int windowMode;

    /**
     * On the hook path the cast to List<String> checks only that the result is a List; element
     * types are not checked, so a wrong element would fail only when read as a String.
     */
    public List<String> getStickerIds() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List<String>) ipChange.ipc$dispatch("getStickerIds.()Ljava/util/List;", new Object[]{this}) : stickerIds;
    }

    /**
     * Replaces the reference only; later changes the caller makes to the passed list are seen by
     * this config and by writeToParcel.
     */
    public void setStickerIds(List<String> stickerIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStickerIds.(Ljava/util/List;)V", new Object[]{this, stickerIds});
        } else {
            this.stickerIds = stickerIds;
        }
    }

    /**
     * Builds from an untouched Builder, so crop, filter, compress and thumbnail are true,
     * multi-select, sticker, original, graffiti, mosaic and posture are false, maxStickerCount is
     * 5, maxMultiCount, facing and windowMode are 0, and aspectRatio, bizCode, version and
     * stickerIds are null. The hook path passes an empty argument array because the method is
     * static and has no this.
     */
    public static PublishConfig createDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PublishConfig) ipChange.ipc$dispatch("createDefault.()Lcom/taobao/interact/publish/service/PublishConfig;", new Object[0]);
        }
        return new PublishConfig(new Builder());
    }

    /**
     * Mutable holder whose field initialisers supply every default that build and createDefault
     * depend on. Instance setters return this so calls chain; on the hook path they return
     * whatever ipc$dispatch gives back, cast to Builder. PublishConfig's constructor reads its
     * values through the static accessors below, not through the fields.
     */
    public static class Builder {
        /**
         * Separate from PublishConfig.$ipChange; it governs only the Builder's own methods, static
         * and instance alike.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * 标记是否需要裁剪界面
         */
        private boolean isRequestCrop = true;

        /**
         * 标记是否需要滤镜界面
         */
        private boolean isRequestFilter = true;

        /**
         * 标记是否需要压缩
         */
        private boolean isRequestCompress = true;

        /**
         * 标记是否需要缩略图
         */
        private boolean isRequestThumbnail = true;

        /**
         * 目标尺寸
         */
        private BitmapSize targetSize = new BitmapSize();

        /**
         * 缩略图尺寸
         */
        private BitmapSize thumbSize = new BitmapSize();

        /**
         * 标记是否需要多选
         */
        private boolean isMultiable = false;

        /**
         * 最大选择数量
         */
        private int maxMultiCount;

        /**
         * 宽高比例
         */
        private AspectRatio aspectRatio;

        /**
         * 业务线code
         */
        private String bizCode;

        /**
         * 是否需要贴纸功能
         */
        private boolean isRequestSticker = false;

        /**
         * 最大贴纸数量
         */
        private int maxStickerCount = 5;

        /**
         * 标记是否需要原大的照片
         */
        private boolean isRequestOriginal = false;

        /**
         * 是否需要涂鸦功能
         */
        private boolean isRequestGraffiti = false;

        /**
         * 是否需要马赛克
         */
        private boolean isRequestMosaic = false;

        /**
         * Null by default and copied to the config as is.
         */
        private String version;

        /**
         * Defaults to 0 and is copied unchanged into the config.
         */
        private int facing;

        /**
         * False by default; setEnablePosture2 assigns it directly, without a hook check.
         */
        private boolean enablePosture;

        /**
         * Defaults to 0; setWindowMode2 assigns it directly, without a hook check.
         */
        private int windowMode;

        // 贴纸id列表
        private List<String> stickerIds;

        /**
         * Empty body: every default comes from the field initialisers, including two fresh
         * BitmapSize objects for each Builder.
         */
        public Builder() {

        }

        /**
         * Static accessors take the Builder as an argument and, with no hook, return its field
         * directly; the constructor calls each one once, in the order of its own assignments.
         */
        public static boolean isRequestCrop2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestCrop;
        }

        public static boolean isRequestFilter2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestFilter;
        }

        public static boolean isRequestThumbnail2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestThumbnail;
        }

        /**
         * Returns the Builder's own BitmapSize, so the built config and the Builder end up holding
         * one shared object.
         */
        public static BitmapSize getTargetSize2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (BitmapSize) ipChange.ipc$dispatch("d.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Lcom/taobao/interact/publish/service/BitmapSize;", new Object[]{builder}) : builder.targetSize;
        }

        public static BitmapSize getThumbSize2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (BitmapSize) ipChange.ipc$dispatch("e.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Lcom/taobao/interact/publish/service/BitmapSize;", new Object[]{builder}) : builder.thumbSize;
        }

        public static boolean isRequestCompress2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("f.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestCompress;
        }

        public static boolean isMultiable2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("g.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isMultiable;
        }

        public static int getMaxMultiCount2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("h.(Lcom/taobao/interact/publish/service/PublishConfig$a;)I", new Object[]{builder})).intValue() : builder.maxMultiCount;
        }

        public static AspectRatio getAspectRatio2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (AspectRatio) ipChange.ipc$dispatch("i.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Lcom/taobao/interact/publish/service/AspectRatio;", new Object[]{builder}) : builder.aspectRatio;
        }

        public static String getBizCode2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("j.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Ljava/lang/String;", new Object[]{builder}) : builder.bizCode;
        }

        public static boolean isRequestSticker2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("k.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestSticker;
        }

        public static int getMaxStickerCount2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("l.(Lcom/taobao/interact/publish/service/PublishConfig$a;)I", new Object[]{builder})).intValue() : builder.maxStickerCount;
        }

        public static boolean isRequestOriginal2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("m.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestOriginal;
        }

        public static boolean isRequestGraffiti2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("n.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestGraffiti;
        }

        public static boolean isRequestMosaic2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("o.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.isRequestMosaic;
        }

        public static String getVersion2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("p.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Ljava/lang/String;", new Object[]{builder}) : builder.version;
        }

        public static int getFacing2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("q.(Lcom/taobao/interact/publish/service/PublishConfig$a;)I", new Object[]{builder})).intValue() : builder.facing;
        }

        public static boolean isEnablePosture2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("r.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Z", new Object[]{builder}) : builder.enablePosture;
        }

        public static int getWindowMode2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("s.(Lcom/taobao/interact/publish/service/PublishConfig$a;)I", new Object[]{builder})).intValue() : builder.windowMode;
        }

        /**
         * Raw List return type; the constructor assigns it to a List<String> field by unchecked
         * conversion, so element types are not checked at this point.
         */
        public static List getStickerIds2(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("t.(Lcom/taobao/interact/publish/service/PublishConfig$a;)Ljava/util/List;", new Object[]{builder}) : builder.stickerIds;
        }

        /**
         * Assigns and returns this, so calls chain, as in new
         * Builder().setRequestCrop2(false).setMultiable2(true).build(), which yields crop false,
         * multi-select true and every other Builder default.
         */
        public Builder setRequestCrop2(boolean isRequestCrop) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestCrop)});
            }
            this.isRequestCrop = isRequestCrop;
            return this;
        }

        public Builder setRequestFilter2(boolean isRequestFilter) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestFilter)});
            }
            this.isRequestFilter = isRequestFilter;
            return this;
        }

        /**
         * Deprecated but still honoured: the constructor copies this flag and writeToParcel writes
         * it.
         */
        @Deprecated
        public Builder setRequestThumbnail2(boolean isRequestThumbnail) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestThumbnail)});
            }
            this.isRequestThumbnail = isRequestThumbnail;
            return this;
        }

        /**
         * Stores the passed object itself; a null replaces the default BitmapSize and is later
         * parcelled as null.
         */
        public Builder setTargetSize2(BitmapSize targetSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/interact/publish/service/BitmapSize;)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, targetSize});
            }
            this.targetSize = targetSize;
            return this;
        }

        /**
         * 设置缩略图尺寸，同时开启缩略图
         */
        @Deprecated
        public Builder setThumbSize2(BitmapSize thumbSize) {
            // Order matters: setRequestThumbnail2(false) after this call leaves thumbnails off,
            // while the same call before it is overwritten by the true set below. On the hook path
            // neither field is written here.
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Lcom/taobao/interact/publish/service/BitmapSize;)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, thumbSize});
            }
            isRequestThumbnail = true;
            this.thumbSize = thumbSize;
            return this;
        }

        @Deprecated
        public Builder setRequestCompress2(boolean isRequestCompress) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestCompress)});
            }
            this.isRequestCompress = isRequestCompress;
            return this;
        }


        /**
         * Only the flag; the count comes from setMaxMultiCount2, so building with the flag true
         * but no count leaves maxMultiCount at 0.
         */
        public Builder setMultiable2(boolean isMultiable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isMultiable)});
            }
            this.isMultiable = isMultiable;
            return this;
        }

        /**
         * Stored as given; a zero or negative value is not rejected.
         */
        public Builder setMaxMultiCount2(int maxMultiCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Integer(maxMultiCount)});
            }
            this.maxMultiCount = maxMultiCount;
            return this;
        }

        public Builder setAspectRatio2(AspectRatio aspectRatio) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/interact/publish/service/AspectRatio;)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, aspectRatio});
            }
            this.aspectRatio = aspectRatio;
            return this;
        }

        /**
         * The sticker flag and count are independent: the count keeps its default of 5 whether or
         * not stickers are requested.
         */
        public Builder setRequestSticker2(boolean isRequestSticker) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestSticker)});
            }
            this.isRequestSticker = isRequestSticker;
            return this;
        }

        public Builder setMaxStickerCount2(int maxStickerCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(I)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Integer(maxStickerCount)});
            }
            this.maxStickerCount = maxStickerCount;
            return this;
        }

        public Builder setRequestOriginal2(boolean isRequestOriginal) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("g.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestOriginal)});
            }
            this.isRequestOriginal = isRequestOriginal;
            return this;
        }

        public Builder setRequestGraffiti2(boolean isRequestGraffiti) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("h.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestGraffiti)});
            }
            this.isRequestGraffiti = isRequestGraffiti;
            return this;
        }

        public Builder setRequestMosaic2(boolean isRequestMosaic) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("i.(Z)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Boolean(isRequestMosaic)});
            }
            this.isRequestMosaic = isRequestMosaic;
            return this;
        }

        /**
         * version has no default value and passes through build unchanged.
         */
        public Builder setVersion2(String version) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, version});
            }
            this.version = version;
            return this;
        }

        /** The business code the picked pictures are uploaded under. */
        public Builder setBizCode(String bizCode) {
            // No $ipChange check here, so this assignment runs even when a hook is installed.
            this.bizCode = bizCode;
            return this;
        }

        public Builder setFacing2(int facing) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(I)Lcom/taobao/interact/publish/service/PublishConfig$a;", new Object[]{this, new Integer(facing)});
            }
            this.facing = facing;
            return this;
        }

        /**
         * Like setBizCode, setWindowMode2 and setStickerIds2, this setter skips the hook check and
         * always assigns.
         */
        public Builder setEnablePosture2(boolean enablePosture) {
            this.enablePosture = enablePosture;
            return this;
        }

        public Builder setWindowMode2(int windowMode) {
            this.windowMode = windowMode;
            return this;
        }

        /**
         * The list reference is kept, not copied, and reaches every config built from this Builder
         * afterwards.
         */
        public Builder setStickerIds2(List<String> stickerIds) {
            this.stickerIds = stickerIds;
            return this;
        }

        /**
         * Each call makes a new PublishConfig from the current values, so the Builder can be
         * changed and built again; earlier configs keep the primitive and String values they
         * copied but share the object references.
         */
        public PublishConfig build() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PublishConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/interact/publish/service/PublishConfig;", new Object[]{this}) : new PublishConfig(this);
        }
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the class. The anonymous
     * Creator is raw, so createFromParcel and newArray return Object and Object[] and forward to
     * the typed readFromParcel and createArray.
     */
    public static final Creator<PublishConfig> CREATOR = new Creator() {

        public static transient volatile IpChange $ipChange;

        // Returns an array of nulls of the given length for the caller to fill; a negative size
        // throws NegativeArraySizeException.
        public PublishConfig[] createArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PublishConfig[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/interact/publish/service/PublishConfig;", new Object[]{this, new Integer(size)}) : new PublishConfig[size];
        }

        public PublishConfig readFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PublishConfig) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/interact/publish/service/PublishConfig;", new Object[]{this, parcel});
            }
            // The read order must match writeToParcel exactly, value by value: 4 flags, 2 sizes,
            // multi flag, multi count, ratio, bizCode, sticker flag, sticker count, 3 flags,
            // version, facing, posture flag, windowMode, sticker ids. That is 20 values. Adding, removing or
            // reordering one on only one side shifts every later read.
            PublishConfig config = new PublishConfig();
            // Booleans were written as 1 or 0; comparing with 1 means any other int reads back as
            // false.
            config.isRequestCrop = parcel.readInt() == 1;
            config.isRequestFilter = parcel.readInt() == 1;
            config.isRequestCompress = parcel.readInt() == 1;
            config.isRequestThumbnail = parcel.readInt() == 1;
            // Uses BitmapSize's class loader so the reader can instantiate BitmapSize; a null
            // written by writeParcelable comes back as null.
            config.targetSize = (BitmapSize) parcel.readParcelable(BitmapSize.class.getClassLoader());
            config.thumbSize = (BitmapSize) parcel.readParcelable(BitmapSize.class.getClassLoader());
            config.isMultiable = parcel.readInt() == 1;
            config.maxMultiCount = parcel.readInt();
            // Often null here, since the Builder leaves aspectRatio null by default.
            config.aspectRatio = (AspectRatio) parcel.readParcelable(AspectRatio.class.getClassLoader());
            config.bizCode = parcel.readString();
            config.isRequestSticker = parcel.readInt() == 1;
            config.maxStickerCount = parcel.readInt();
            config.isRequestOriginal = parcel.readInt() == 1;
            config.isRequestGraffiti = parcel.readInt() == 1;
            config.isRequestMosaic = parcel.readInt() == 1;
            config.version = parcel.readString();
            config.facing = parcel.readInt();
            config.enablePosture = parcel.readInt() == 1;
            config.windowMode = parcel.readInt();
            // Yields a new ArrayList, or null when a null list was written.
            config.stickerIds = parcel.createStringArrayList();
            return config;
        }

        // Delegates to readFromParcel; when the Creator's own hook is set, neither body runs and
        // the hook's Object is returned as is.
        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}) : readFromParcel(parcel);
        }

        // Delegates to createArray so the returned array's runtime type is PublishConfig[], not a
        // plain Object[].
        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}) : createArray(size);
        }
    };

    /**
     * Null is allowed for every object field: writeParcelable, writeString and writeStringList
     * each record a null marker that the reader turns back into null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(flags)});
            // Returning here keeps the fields from also being written after the hook has written
            // the parcel. Writing twice would put extra values in the stream, and the reader
            // expects exactly 20.
            return;
        }
        parcel.writeInt(isRequestCrop ? 1 : 0);
        parcel.writeInt(isRequestFilter ? 1 : 0);
        parcel.writeInt(isRequestCompress ? 1 : 0);
        parcel.writeInt(isRequestThumbnail ? 1 : 0);

        // writeParcelable also records the class name, so BitmapSize and AspectRatio must
        // themselves be Parcelable with a CREATOR for readParcelable to rebuild them.
        parcel.writeParcelable(targetSize, 1);
        parcel.writeParcelable(thumbSize, 1);

        parcel.writeInt(isMultiable ? 1 : 0);
        parcel.writeInt(maxMultiCount);

        parcel.writeParcelable(aspectRatio, 1);
        parcel.writeString(bizCode);
        parcel.writeInt(isRequestSticker ? 1 : 0);
        parcel.writeInt(maxStickerCount);
        parcel.writeInt(isRequestOriginal ? 1 : 0);
        parcel.writeInt(isRequestGraffiti ? 1 : 0);
        parcel.writeInt(isRequestMosaic ? 1 : 0);
        parcel.writeString(version);
        parcel.writeInt(facing);
        parcel.writeInt(enablePosture ? 1 : 0);
        parcel.writeInt(windowMode);
        // Written last, matching the final createStringArrayList read; a value added after this
        // line needs a matching read after that one.
        parcel.writeStringList(stickerIds);

    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }
}
