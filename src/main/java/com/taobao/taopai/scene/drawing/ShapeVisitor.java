/*
 * Visitor with one overload for each concrete shape: circle, container, line, rect and text.
 */
package com.taobao.taopai.scene.drawing;

public interface ShapeVisitor<R> {
    R visit(Circle2 circle2);

    R visit(Container2 container2);

    R visit(Line line);

    R visit(Rect2 rect2);

    R visit(Text2 text2);
}
