/*
 * Visitor over animation types, with InterpolatedAnimation as its only overload.
 */
package com.taobao.taopai.scene.drawing;

public interface AnimationVisitor<R> {
    R visit(InterpolatedAnimation interpolatedAnimation);
}
