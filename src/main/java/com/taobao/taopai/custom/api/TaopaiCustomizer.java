/*
 * Base for feature customizers, holding the int constants 0 to 5 that name each feature and the
 * CustomFeature annotation that limits feature arguments to them.
 */
package com.taobao.taopai.custom.api;

import android.support.annotation.IntDef;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class TaopaiCustomizer {

    /**
     * SOURCE retention keeps the annotation out of class files, so it serves only as a
     * compile-time lint check on plain int arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        MEDIA_CAPTURE_CUSTOMIZER, MEDIA_CAPTURE_TOOL_CUSTOMIZER,
        EDITOR_MODULE_VIDEO_CUSTOMIZER,
        EDITOR_MODULE_IMAGE_CUSTOMIZER,
        EDITOR_MODULE_VIDEO_HUB_CUSTOMIZER,
        EDITOR_MODULE_IMAGE_TOOL_CUSTOMIZER
    })
    public @interface CustomFeature {

    }

    public static final int MEDIA_CAPTURE_CUSTOMIZER = 0;

    public static final int MEDIA_CAPTURE_TOOL_CUSTOMIZER = 1;

    /**
     * 视频剪辑
     */
    public static final int EDITOR_MODULE_VIDEO_CUSTOMIZER = 2;

    /**
     * 图片编辑
     */
    public static final int EDITOR_MODULE_IMAGE_CUSTOMIZER = 3;

    /**
     * 视频选取
     */
    public static final int EDITOR_MODULE_VIDEO_HUB_CUSTOMIZER = 4;

    /**
     * 有关图片编辑的工具
     */
    public static final int EDITOR_MODULE_IMAGE_TOOL_CUSTOMIZER = 5;


    public TaopaiParams taopaiParams;

    public void setTaopaiParams(TaopaiParams taopaiParams) {
        // Either branch of this check leaves the field equal to the argument, null included;
        // AbstractCustomizerProvider calls this on every getCustomizer fetch with its stored
        // params.
        if (this.taopaiParams == null || taopaiParams != this.taopaiParams) {
            this.taopaiParams = taopaiParams;
        }

    }

}
