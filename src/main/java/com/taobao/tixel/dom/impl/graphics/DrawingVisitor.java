/*
 * Visitor over the drawing tree: visitDrawing picks the typed visit method for a node, and
 * collectAnimations gathers one node's animations, which DrawingAnimatorBuilder's typed methods
 * call for each shape.
 */
package com.taobao.tixel.dom.impl.graphics;

import android.support.annotation.NonNull;

import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

public interface DrawingVisitor {
    void visitGroup(DefaultDrawingGroup2D node);
    void visitText(DefaultText2D node);
    void visitRectangle(DefaultRectangle2D node);
    void visitCircle(DefaultCircle2D node);
    void visitLine(DefaultLine2D node);
    void visitPath(DefaultPathShape2D node);
    void visitDrawing(@NonNull AbstractDrawing2D node);

    void collectAnimations(AbstractDrawing2D node);
}
