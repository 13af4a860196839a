/*
 * Stores a circle shape's radius on top of the shared AbstractShape state. Fastjson writes the
 * class name "circle" into its output and reads the radius back through setRadius.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import app.media.StrokedShape;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultCircle2D.TYPE)
public class DefaultCircle2D
    extends AbstractShape
    implements StrokedShape
{
    public static final String TYPE = "circle";

    private float radius;


    public DefaultCircle2D() {
        super(5);
    }

    /**
     * Copies the base shape state through AbstractShape, then the radius.
     */
    public DefaultCircle2D(DefaultCircle2D src) {
        super(src);
        this.radius = src.radius;
    }

    public final float getRadius() {
    return radius;
    }

    @JSONField(name = "radius")
    public final void setRadius(float radius) {
    this.radius = radius;
    }

}
