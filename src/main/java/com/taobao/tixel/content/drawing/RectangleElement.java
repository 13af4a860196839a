/*
 * Rectangle element stored in JSON under the type name "rect". It adds only a corner radius to the
 * inherited geometry, fill and stroke.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;

@JSONType(
        typeName = RectangleElement.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class RectangleElement extends ShapeElement<DefaultRectangle2D> {
    public static final String TYPE = "rect";

    public RectangleElement(DefaultRectangle2D target) {
        super(target);
    }

    /**
     * Creates its own rectangle target, giving the deserializer a constructor with no arguments.
     */
    public RectangleElement() {
        this(new DefaultRectangle2D());
    }

    public float getCornerRadius() {
        return target.getCornerRadius();
    }

    public void setCornerRadius(float radius) {
        // The radius is set by a direct call on the target rather than by a numeric property key.
        target.setCornerRadius(radius);
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        visitor.visitRectangle(this);
    }
}
