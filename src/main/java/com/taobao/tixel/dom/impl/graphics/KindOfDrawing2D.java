package com.taobao.tixel.dom.impl.graphics;

/**
 * The kind of a drawing, fixed by its class: DrawingAnimatorBuilder.visitDrawing casts on it.
 */
public @interface KindOfDrawing2D {
    int GROUP = 1;
    int TEXT = 2;
    int PATH = 3;
    int RECTANGLE = 4;
    int CIRCLE = 5;
    int LINE = 6;
}
