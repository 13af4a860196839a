/*
 * Maps each List to the result of CategoryLayer._lambda$initComponents$208, applied to the
 * CategoryLayer captured at creation. A new wrapper is built per factory call. If the static
 * $ipChange hook is set, lambdaFactory$ and apply forward the call and its arguments through
 * ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.FunctionCallback;

public final class CategoryLayer$$Lambda$5 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$5(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static FunctionCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$5(categoryLayer) : (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fti;", new Object[]{categoryLayer});
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The raw List goes in and the layer method's result comes out unchanged; an argument that
        // is not a List fails the cast.
        return ipChange == null ? CategoryLayer._lambda$initComponents$208(this.arg$1, (List) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
