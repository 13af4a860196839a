/*
 * Drawing element for a circle: it wraps a DefaultCircle2D through ShapeElement and routes element
 * visitors to visitCircle.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;

/**
 * With typeName "circle" and WriteClassName, fastjson writes the type name into serialized output
 * so a polymorphic drawing element can be read back as this class.
 */
@JSONType(typeName = CircleElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class CircleElement extends ShapeElement<DefaultCircle2D> {
    public static transient volatile IpChange $ipChange;

    public static final String TYPE = "circle";

    /**
     * The no-argument constructor creates a fresh DefaultCircle2D, so fastjson can build the
     * element before filling its properties.
     */
    public CircleElement() {
        super(new DefaultCircle2D());
    }

    public CircleElement(DefaultCircle2D drawingObject) {
        super(drawingObject);
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("acceptElementVisitor.(Lcom/taobao/tixel/content/drawing/a;)V", new Object[]{this, visitor});
            return;
        }
        visitor.visitCircle(this);
    }

    /**
     * Always throws InstantReloadException; no string is handled.
     */
    public static Object ipc$super(CircleElement element, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tixel/content/drawing/CircleElement"));
    }
}
