/*
 * Root element of a drawing document: a group of drawing elements plus descriptive metadata (name,
 * desc, author, duration). It also holds three insertion-ordered maps keyed by parameter, giving
 * each parameter's type, default value and name. Children are added from the JSON "elements" array
 * and read back with getElements, and element visitors go to visitDocument. Unlike the container
 * element, it declares no fastjson type name.
 */
package com.taobao.tixel.content.drawing;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Keep
public class DrawingDocumentElement extends DrawingElement<DefaultDrawingGroup2D> {
    public static transient volatile IpChange $ipChange;

    public String name;
    public String desc;
    public String author;
    public float duration;
    /**
     * LinkedHashMap preserves insertion order, so parameters are iterated in the order they were
     * added.
     */
    public LinkedHashMap<String, AnimationParameter.Type> paramsTypes;
    public LinkedHashMap<String, String> defaultParams;
    public LinkedHashMap<String, String> paramsName;


    public DrawingDocumentElement() {
        // Delegates with a fresh group, giving fastjson a no-argument constructor.
        this(new DefaultDrawingGroup2D());
    }

    public DrawingDocumentElement(DefaultDrawingGroup2D drawingObject) {
        super(drawingObject);
    }

    @Override
    public void acceptElementVisitor(DrawingVisitor visitor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("acceptElementVisitor.(Lcom/taobao/tixel/content/drawing/a;)V", new Object[]{this, visitor});
            return;
        }
        visitor.visitDocument(this);
    }

    public DrawingElement[] getElements() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DrawingElement[]) change.ipc$dispatch("getElements.()[Lcom/taobao/tixel/content/drawing/DrawingElement;",
                    new Object[]{this});
        }
        // A new array is built on each call and is empty when there are no children. Each child is
        // cast to DrawingElement, and a child of any other type throws ClassCastException.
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
        // Appends after any existing children in array order, so repeated calls accumulate
        // elements; a null array throws NullPointerException.
        for (DrawingElement element : elements) {
            appendChild(element);
        }
    }

    public static Object ipc$super(DrawingDocumentElement element, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tixel/content/drawing/DrawingDocumentElement"));
    }

    @Override
    public void acceptVariableVisitor(PropertyVisitor visitor) {
        // Without a hook this method has no effect and makes no call on the visitor.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("acceptVariableVisitor.(Lcom/taobao/tixel/content/drawing/c;)V", new Object[]{this, visitor});
        }
    }
}
