/*
 * Concrete animation with no fields beyond Animation2's; it nests an Interpolator enum listing
 * linear and quant_ease and dispatches itself to an AnimationVisitor.
 */
package com.taobao.taopai.scene.drawing;

import com.android.alibaba.ip.runtime.IpChange;

public class InterpolatedAnimation extends Animation2 {
    public static transient volatile IpChange $ipChange;

    public enum Interpolator {
        linear,
        quant_ease;

        public static transient volatile IpChange $ipChange;
    }

    @Override
    public <R> R accept(AnimationVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        // A set IpChange field takes over the call; otherwise visit(InterpolatedAnimation) runs.
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/b;)Ljava/lang/Object;", new Object[]{this, visitor});
        }
        return visitor.visit(this);
    }
}
