/*
 * Consumer that passes each List, together with the CategoryLayer captured at creation, to
 * CategoryLayer._lambda$initComponents$211. lambdaFactory$ and accept read the static $ipChange
 * hook first. When the hook is set, the call and an argument array go to ipc$dispatch and the
 * local body is skipped.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$8 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$8(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$8(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The list arrives raw and unchecked; the layer method receives it as it is.
            CategoryLayer._lambda$initComponents$211(this.arg$1, (List) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
