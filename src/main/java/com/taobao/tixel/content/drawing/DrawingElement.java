/*
 * Wraps a 2D drawing object as a JSON-mappable element. Getters read from the wrapped target, and
 * setters write through the target's numeric property keys, so the target holds all drawing state.
 * Subclasses supply the concrete target and the two visitor entry points. Fastjson picks the
 * subclass from the "type" key.
 */
package com.taobao.tixel.content.drawing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;

import app.media.ElementNode;

/**
 * Fastjson matches the incoming "type" value against each listed subclass's typeName, so a new
 * element class must be added here to be deserializable.
 */
@JSONType(
        typeKey = DrawingElement.TYPE_KEY,
        seeAlso = {
                LineElement.class,
                CircleElement.class,
                ContainerElement.class,
                RectangleElement.class,
                TextElement.class,
        }
)
public abstract class DrawingElement<T extends AbstractDrawing2D>
        extends AbstractElement {
    public static final String TYPE_KEY = "type";

    // Set once in the constructor, so every accessor of an instance acts on the same target.
    public final T target;

    // The wrapper is kept so that getMask can return it, while the target only receives
    // mask.target.
    private DrawingElement<?> mask;

    public DrawingElement(@NonNull T target) {
        super();
        this.target = target;
    }

    public float getX() {
        return target.getX();
    }

    public void setX(float x) {
        target.setFloatProperty(6, x);
    }

    public float getY() {
        return target.getY();
    }

    public void setY(float y) {
        target.setFloatProperty(7, y);
    }

    public float getWidth() {
        return target.getWidth();
    }

    public void setWidth(float width) {
        target.setFloatProperty(8, width);
    }

    public float getHeight() {
        return target.getHeight();
    }

    public void setHeight(float height) {
        target.setFloatProperty(9, height);
    }

    public float getAlpha() {
        return target.getAlpha();
    }

    public void setAlpha(float alpha) {
        target.setFloatProperty(21, alpha);
    }

    @JSONField(name = "anchorPoint")
    @Nullable
    public float[] getAnchorPoint() {
        float x = target.getAnchorPointX();
        float y = target.getAnchorPointY();
        // An anchor of (0, 0) is reported as null, which fastjson leaves out of the output by
        // default.
        if (0 == x && 0 == y) {
            return null;
        }
        return new float[]{x, y};
    }

    @JSONField(name = "anchorPoint")
    public void setAnchorPoint(@Nullable float x[]) {
        // A null array resets both coordinates to 0, matching the null the getter returns for (0,
        // 0). A non-null array must hold at least two values.
        float ax = x != null ? x[0] : 0;
        float ay = x != null ? x[1] : 0;
        target.setFloatProperty(35, ax);
        target.setFloatProperty(36, ay);
    }

    @Override
    public boolean setUnitFloatProperty(int key, float value, int unit) {
        return target.setUnitFloatProperty(key, value, unit);
    }

    public DrawingElement<? extends ElementNode> getMask() {
        return mask;
    }

    // The mask must be non-null, since mask.target is read.
    public final void setMask(@NonNull DrawingElement mask) {
        this.mask = mask;
        target.setObjectProperty(19, mask.target);
    }

    public abstract void acceptVariableVisitor(PropertyVisitor visitor);

    public abstract void acceptElementVisitor(DrawingVisitor visitor);

    // region type
    public final void setType(String type) {
        // the type key is only read by the deserializer; the element type is fixed by the class
    }
    // endregion

    @JSONField(name = "animation")
    public void setAnimation(Animation[] animations) {
        target.setAnimation(animations);
    }
}
