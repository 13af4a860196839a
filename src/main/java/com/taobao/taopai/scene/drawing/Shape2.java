/*
 * Base for drawable shapes holding position, scale, rotation, color, visibility, a parent link and
 * optional animations, with each subclass implementing accept for ShapeVisitor double dispatch.
 */
package com.taobao.taopai.scene.drawing;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Shape2 {
    public static transient volatile IpChange $ipChange;
    @Nullable
    public Animation2[] animations;
    @ColorInt
    public int color;
    public Shape2 parent;
    public boolean visible;
    public float x;
    public float y;
    /**
     * Rotation starts at 0 and both scales at 1, so a new shape is untransformed, while visible
     * defaults to false.
     */
    public float rotation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public abstract <R> R accept(ShapeVisitor<R> shapeVisitor);
}
