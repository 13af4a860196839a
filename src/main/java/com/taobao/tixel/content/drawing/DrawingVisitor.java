package com.taobao.tixel.content.drawing;

/**
 * One callback per kind of drawing element; each element hands itself to its own callback.
 */
public interface DrawingVisitor {
    void visitCircle(CircleElement element);

    void visitDocument(DrawingDocumentElement element);

    void visitLine(LineElement element);

    void visitRectangle(RectangleElement element);

    void visitText(TextElement element);

    void visitContainer(ContainerElement element);
}
