/*
 * Forwards each List it accepts, paired with the CategoryLayer captured at creation, to
 * CategoryLayer._lambda$handleEvent$218. Creation and accept both check the static $ipChange hook
 * first. A non-null hook receives the call through ipc$dispatch with a signature string, and the
 * local body is skipped.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$15 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$15(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$15(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The List is raw, so element types are not checked here, and the layer method
            // receives the list as it is.
            CategoryLayer._lambda$handleEvent$218(this.arg$1, (List) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
