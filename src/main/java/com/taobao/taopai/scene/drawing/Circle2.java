/*
 * Circle shape that adds a radius to the shared Shape2 fields and dispatches itself to a
 * ShapeVisitor.
 */
package com.taobao.taopai.scene.drawing;

import com.android.alibaba.ip.runtime.IpChange;

public class Circle2 extends Shape2 {
    public static transient volatile IpChange $ipChange;
    public float radius;
    public static final String TYPE = "circle";

    @Override
    public <R> R accept(ShapeVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        // When the static IpChange field is set, the call goes to it with this and the visitor,
        // and the visitor is not called here.
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/f;)Ljava/lang/Object;", new Object[]{this, visitor});
        }
        return visitor.visit(this);
    }
}
