/*
 * Wraps a CategoryListLayer as a FunctionCallback that passes each incoming
 * HeaderContract.Interface, with the layer, to CategoryListLayer._lambda$null$224 and returns its
 * result. When $ipChange is set, the factory and apply are answered through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.header.HeaderContract;

import tb.FunctionCallback;

public final class CategoryListLayer$$Lambda$7 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;

    private CategoryListLayer$$Lambda$7(CategoryListLayer categoryListLayer) {
        this.arg$1 = categoryListLayer;
    }

    public static FunctionCallback lambdaFactory$(CategoryListLayer categoryListLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;)Ltb/fti;", new Object[]{categoryListLayer});
        }
        return new CategoryListLayer$$Lambda$7(categoryListLayer);
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        // A value that is not a HeaderContract.Interface fails the cast with ClassCastException
        // before the layer method runs.
        return CategoryListLayer._lambda$null$224(this.arg$1, (HeaderContract.Interface) obj);
    }
}
