/*
 * Shape that groups child shapes in an array; accept visits only the container itself, so any walk
 * over the children is up to the visitor's Container2 overload.
 */
package com.taobao.taopai.scene.drawing;

import com.android.alibaba.ip.runtime.IpChange;

public class Container2 extends Shape2 {
    public static transient volatile IpChange $ipChange;
    public Shape2[] children;
    public static final String TYPE = "container";

    @Override
    public <R> R accept(ShapeVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/f;)Ljava/lang/Object;", new Object[]{this, visitor});
        }
        // Because this has static type Container2, overload resolution picks visit(Container2).
        return visitor.visit(this);
    }
}
