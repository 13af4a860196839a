/*
 * Drawing element that groups other drawing elements, backed by a DefaultDrawingGroup2D. The JSON
 * "elements" array becomes child nodes through setElements. getElements reads those child nodes
 * back into a new array. Element visitors are routed to visitContainer.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;

import java.util.ArrayList;

/**
 * Registered under the fastjson type name "container" with WriteClassName, so the type name is
 * written out and read back polymorphically.
 */
@JSONType(typeName = ContainerElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class ContainerElement extends DrawingElement<DefaultDrawingGroup2D> {
    public static transient volatile IpChange $ipChange;

    public static final String TYPE = "container";

    public ContainerElement() {
        // Delegates to the other constructor with a fresh group, giving fastjson a no-argument way
        // to build the element.
        this(new DefaultDrawingGroup2D());
    }

    public ContainerElement(DefaultDrawingGroup2D drawingObject) {
        super(drawingObject);
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // When the static $ipChange hook is set, the call goes to its ipc$dispatch instead and
            // visitContainer is skipped.
            change.ipc$dispatch("acceptElementVisitor.(Lcom/taobao/tixel/content/drawing/a;)V", new Object[]{this, visitor});
            return;
        }
        visitor.visitContainer(this);
    }

    public DrawingElement[] getElements() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DrawingElement[]) change.ipc$dispatch("getElements.()[Lcom/taobao/tixel/content/drawing/DrawingElement;",
                    new Object[]{this});
        }
        // A new array is built on each call, so changing it does not change the children. It is
        // empty when there are no children, and a child that is not a DrawingElement makes the
        // cast throw ClassCastException.
        ArrayList<DrawingElement> ret = new ArrayList<>();
        for (DomNode node : this.getChildNodes()) {
            ret.add((DrawingElement) node);
        }
        return ret.toArray(new DrawingElement[0]);
    }

    @JSONField(name = "elements")
    public void setElements(DrawingElement[] elements) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setElements.([Lcom/taobao/tixel/content/drawing/DrawingElement;)V",
                    new Object[]{this, elements});
            return;
        }
        // Elements are appended after any existing children, in array order, so a second call adds
        // them again rather than replacing them. A null array throws NullPointerException.
        for (DrawingElement element : elements) {
            appendChild(element);
        }
    }

    public static Object ipc$super(ContainerElement element, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tixel/content/drawing/ContainerElement"));
    }

    @Override
    public void acceptVariableVisitor(PropertyVisitor visitor) {
        // Without a hook this method has no effect; unlike acceptElementVisitor, it makes no call
        // on the visitor.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("acceptVariableVisitor.(Lcom/taobao/tixel/content/drawing/c;)V", new Object[]{this, visitor});
        }
    }
}
