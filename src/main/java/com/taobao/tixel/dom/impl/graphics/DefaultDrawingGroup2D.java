/*
 * Groups 2D drawings under one transform node, with its kind fixed at 1. Its children live in the
 * inherited DOM child list, which fastjson sees as a childNodes array. On output,
 * getChildNodeArray copies the child nodes into a fresh array; on input, setChildNodeArray appends
 * each array entry in order. Like its parent, each method forwards to a static $ipChange hook when
 * one is set.
 */
package com.taobao.tixel.dom.impl.graphics;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;

import java.util.ArrayList;

import app.media.ShapeNode;

/**
 * 模型组合实现
 */
@JSONType(
    typeName = DefaultDrawingGroup2D.TYPE_NAME,
    serialzeFeatures = {
            SerializerFeature.WriteClassName
    }
)
public class DefaultDrawingGroup2D extends AbstractDrawing2D implements ShapeNode {
    public static transient volatile IpChange $ipChange;
    // Written by fastjson as the value of the parent's type key, so a group is recognised as this
    // class when it is read back.
    public static final String TYPE_NAME = "group";

    public DefaultDrawingGroup2D() {
        super(1);
    }

    // Copies only what the parent copy constructor copies; child nodes are not duplicated.
    public DefaultDrawingGroup2D(DefaultDrawingGroup2D source) {
        super(source);
    }

    @JSONField(name = "childNodes")
    public AbstractDrawing2D[] getChildNodeArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AbstractDrawing2D[])ipChange.ipc$dispatch("getChildNodeArray.()[Lcom/taobao/tixel/dom/impl/graphics/AbstractDrawing2D;", new Object[] { this });
        }
        // Each child is cast to AbstractDrawing2D, so a child of another type throws
        // ClassCastException; with no children the result is an empty array.
        ArrayList<AbstractDrawing2D> shapeNodes = new ArrayList<>();
        for (DomNode domNode : getChildNodes()) {
            shapeNodes.add((AbstractDrawing2D) domNode);
        }
        return shapeNodes.toArray(new AbstractDrawing2D[0]);
    }

    @JSONField(name = "childNodes")
    public void setChildNodeArray(AbstractDrawing2D[] array) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setChildNodeArray.([Lcom/taobao/tixel/dom/impl/graphics/AbstractDrawing2D;)V", new Object[] { this, array });
            return;
        }
        // Existing children are kept, so calling this twice appends the entries twice; a null
        // array throws NullPointerException.
        for (AbstractDrawing2D eachDrawing2D : array) {
            appendChild(eachDrawing2D);
        }
    }

    // No parent call is routed through this class, so every name ends in an
    // InstantReloadException.
    public static Object ipc$super(DefaultDrawingGroup2D group, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tixel/dom/impl/graphics/DefaultDrawingGroup2D"));
    }
}
