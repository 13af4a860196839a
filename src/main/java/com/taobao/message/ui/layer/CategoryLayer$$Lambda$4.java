/*
 * Maps each Long to the result of CategoryLayer._lambda$initComponents$207 for the captured
 * CategoryLayer, so a Long-emitting stream can be turned into whatever that method returns. When
 * the static $ipChange hook is set, lambdaFactory$ and apply delegate to ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.FunctionCallback;

public final class CategoryLayer$$Lambda$4 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$4(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static FunctionCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$4(categoryLayer) : (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fti;", new Object[]{categoryLayer});
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The return value is passed back untouched, including a null from the layer method.
        return ipChange == null ? CategoryLayer._lambda$initComponents$207(this.arg$1, (Long) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
