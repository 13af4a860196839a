/*
 * Turns each Long emission into the result of CategoryLayer._lambda$initTitleBar$213, applied to
 * the CategoryLayer captured by lambdaFactory$. When the static $ipChange hook is set, both the
 * factory and apply route through its ipc$dispatch with a signature string and an argument array.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.FunctionCallback;

public final class CategoryLayer$$Lambda$10 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$10(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static FunctionCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$10(categoryLayer) : (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fti;", new Object[]{categoryLayer});
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // A null hook means the local body runs; the input must be a Long or the cast fails.
        return ipChange == null ? CategoryLayer._lambda$initTitleBar$213(this.arg$1, (Long) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
