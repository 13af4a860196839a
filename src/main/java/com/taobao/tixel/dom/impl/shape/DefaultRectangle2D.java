/*
 * Adds a corner radius to the shared AbstractShape state for shapes serialized under the "rect"
 * type name. No JSONField names are given, so fastjson maps cornerRadius through its bean getter
 * and setter.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import app.media.OutlineNode;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultRectangle2D.TYPE)
public class DefaultRectangle2D
    extends AbstractShape
    implements OutlineNode
{
    public static final String TYPE = "rect";

    private float cornerRadius;

    public DefaultRectangle2D() {
        super(4);
    }

    /**
     * Copies the base state through AbstractShape, then the corner radius.
     */
    public DefaultRectangle2D(DefaultRectangle2D src) {
        super(src);
        this.cornerRadius = src.cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

}
