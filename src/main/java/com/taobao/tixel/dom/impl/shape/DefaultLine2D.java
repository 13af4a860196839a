/*
 * Holds a line shape's end point, with a unit code for each coordinate, on top of the
 * AbstractShape state. Fastjson sets the end point through setToX and setToY when reading the
 * "line" type; callers can also use numeric property ids. Ids 17 and 18 are handled here and every
 * other id is passed to the superclass.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.value.UnitFloat;

import app.media.GradientVector;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultLine2D.TYPE)
public class DefaultLine2D
    extends AbstractShape
    implements GradientVector
{
    public static final String TYPE = "line";

    private float toX;
    private float toY;
    /**
     * The unit codes are private and are assigned only here and in the copy constructor. So
     * setToX, setToY and setFloatProperty change the number but always keep the unit.
     */
    private int toXUnit = 1;
    private int toYUnit = 1;

    public DefaultLine2D() {
        super(6);
    }

    public DefaultLine2D(DefaultLine2D src) {
        super(src);
        this.toX = src.toX;
        this.toXUnit = src.toXUnit;
        this.toY = src.toY;
        this.toYUnit = src.toYUnit;
    }

    @Override
    public final float getToX() {
        return toX;
    }


    @Override
    public final float getToY() {
        return toY;
    }

    /**
     * For ids 17 and 18 this fills both the value and the unit of the UnitFloat and returns true.
     * For example, id 18 on a line built with the no-argument constructor gives toY with type 1.
     */
    @Override
    public boolean getProperty(int propertyId, UnitFloat value)
    {
        // 17: end point x, 18: end point y
        switch (propertyId) {
        case 17:
            value.value = toX;
            value.type = toXUnit;
            return true;
        case 18:
            value.value = toY;
            value.type = toYUnit;
            return true;
        default:
            break;
        }

        return super.getProperty(propertyId, value);
    }

    /**
     * Ids 17 and 18 always succeed. For any other id, the superclass result is the return value.
     */
    @Override
    public boolean setFloatProperty(int propertyId, float value) {
        boolean success = true;
        switch (propertyId) {
        case 17:
            this.toX = value;
            break;
        case 18:
            this.toY = value;
            break;
        default:
            success = super.setFloatProperty(propertyId, value);
        }

        return success;
    }

    @JSONField(name = "toX")
    public final void setToX(float toX) {
    this.toX = toX;
    }



    @JSONField(name = "toY")
    public final void setToY(float toY) {
    this.toY = toY;
    }

}
