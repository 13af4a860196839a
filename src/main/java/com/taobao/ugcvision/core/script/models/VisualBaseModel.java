/*
 * Holds the placement, margins, size, masking, transform values and per-property animator lists
 * shared by the script's visual models. Raw numbers are kept unscaled, and the getAdapted methods
 * pass them through UgcUtils.scaleForScreen on each call. putAnimatorModel fills the animators
 * map, which callers read by property name.
 */
package com.taobao.ugcvision.core.script.models;

import android.graphics.PointF;
import android.util.ArrayMap;

import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.taobao.ugcvision.core.UgcUtils;

public class VisualBaseModel extends BaseModel implements Serializable {

    public int x, y, gravity, marginTop, marginRight, marginBottom, marginLeft, width, height;
    public int innerMarginLeft = 0, innerMarginTop = 0;
    public List<MaskModel> masks;
    public int matteType;
    public String maskId;
    public VisualBaseModel matteModel;
    public VisualBaseModel mattedModel;
    /**
     * alpha and the three scale fields start at 1.0, while the other numeric fields start at 0.
     */
    public float alpha = 1.0f;
    public float pivotX, pivotY;
    public float scale = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public FrameModel frame;
    public float rotate = 0;
    public Shadow mShadow;
    public PointF anchorPoint;

    public static class Shadow {
    }

    /**
     * Appends to the property's list, creating the list for the first model of that property; a
     * second model for the same property is added after the first and does not replace it.
     */
    public void putAnimatorModel(String property, BaseAnimatorModel animatorModel) {
        List<BaseAnimatorModel> animatorModels = animators.get(property);
        if (animatorModels == null) {
            animatorModels = new ArrayList<>();
            animators.put(property, animatorModels);
        }
        animatorModels.add(animatorModel);
    }

    public final Map<String, List<BaseAnimatorModel>> animators = new ArrayMap<>();

    public int getAdaptedX() {
        return UgcUtils.scaleForScreen(x);
    }

    public int getAdaptedY() {
        return UgcUtils.scaleForScreen(y);
    }

    public int getAdaptedMarginTop() {
        return UgcUtils.scaleForScreen(marginTop);
    }

    public int getAdaptedMarginLeft() {
        return UgcUtils.scaleForScreen(marginLeft);
    }

    public int getAdaptedMarginBottom() {
        return UgcUtils.scaleForScreen(marginBottom);
    }

    public int getAdaptedMarginRight() {
        return UgcUtils.scaleForScreen(marginRight);
    }

    /**
     * Only positive sizes are scaled. Zero and negative values are returned unchanged. For
     * example, width -1 stays -1 instead of going through UgcUtils.scaleForScreen.
     */
    public int getAdaptedWidth() {
        return width > 0 ? UgcUtils.scaleForScreen(width) : width;
    }

    /**
     * Follows the width rule: a height of 0 or -1 is returned as is, and only a positive height is
     * scaled.
     */
    public int getAdaptedHeight() {
        return height > 0 ? UgcUtils.scaleForScreen(height) : height;
    }
}
