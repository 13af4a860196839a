/*
 * Line element stored in JSON under the type name "line". Its end point is read from the wrapped
 * line and written through that line's own property keys.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;

/**
 * WriteClassName makes fastjson write the "line" type value on output, so the JSON can be read
 * back through the base class's seeAlso list.
 */
@JSONType(
        typeName = LineElement.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class LineElement extends ShapeElement<DefaultLine2D> {
    public static final String TYPE = "line";

    /**
     * Creates its own line target, giving the deserializer a constructor with no arguments.
     */
    public LineElement() {
        this(new DefaultLine2D());
    }

    public LineElement(DefaultLine2D target) {
        super(target);
    }

    public float getToX() {
        return target.getToX();
    }

    public void setToX(float toX) {
        target.setFloatProperty(17, toX);
    }

    public float getToY() {
        return target.getToY();
    }

    public void setToY(float toY) {
        target.setFloatProperty(18, toY);
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        visitor.visitLine(this);
    }
}
