/*
 * Stores a visual track's size, position, pivot and rotation, filled either by fastjson through
 * the named setters or by numeric property id through setFloatProperty. Ids not handled here go to
 * AbstractTrack's setFloatProperty, whose result is returned.
 */
package com.taobao.tixel.dom.impl.nle;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.PropertyId;
import com.taobao.tixel.dom.nle.VisualTrack;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;

public abstract class AbstractVisualTrack extends AbstractTrack implements VisualTrack {

    /**
     * These are plain stored values with no derived state; the setters and setFloatProperty both
     * write these fields.
     */
    private float width;
    private float height;

    private float positionX;
    private float positionY;

    private float pivotX;
    private float pivotY;

    private float rotation;

    @Override
    public final float getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public final void setWidth(float value) {
        width = value;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public final void setHeight(float value) {
        height = value;
    }

    @Override
    public final float getPositionX() {
        return positionX;
    }

    /**
     * This setter is not final, unlike setWidth, so subclasses may override it; setFloatProperty
     * writes the field directly and bypasses any such override.
     */
    @JSONField(name = "positionX")
    public void setPositionX(float value) {
        positionX = value;
    }

    /**
     * This getter is not final, so a subclass may return something other than the stored
     * positionY.
     */
    @Override
    public float getPositionY() {
        return positionY;
    }

    @JSONField(name = "positionY")
    public final void setPositionY(float value) {
        positionY = value;
    }

    @Override
    public final float getPivotX() {
        return pivotX;
    }

    @JSONField(name = "pivotX")
    public void setPivotX(float value) {
        pivotX = value;
    }

    @Override
    public final float getPivotY() {
        return pivotY;
    }

    @JSONField(name = "pivotY")
    public void setPivotY(float value) {
        pivotY = value;
    }

    @Override
    public final float getRotation() {
        return rotation;
    }

    @JSONField(name = "rotation")
    public final void setRotation(float value) {
        rotation = value;
    }

    @Override
    public boolean setFloatProperty(@PropertyId int key, float value) {
        switch (key) {
            case 30:
                positionX = value;
                return true;
            case 31:
                positionY = value;
                return true;
            case 8:
                width = value;
                return true;
            case 9:
                height = value;
                return true;
            case 32:
                rotation = value;
                return true;
            case 28:
                pivotX = value;
                return true;
            case 29:
                pivotY = value;
                return true;
            default:
                // Unrecognized ids are delegated so the superclass can handle its own properties
                // and decide the result.
                return super.setFloatProperty(key, value);
        }
    }
}
