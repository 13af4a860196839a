/*
 * Consumes Integer values by passing each one, together with the CategoryLayer captured at
 * creation, to CategoryLayer._lambda$initTitleBar$214. Each factory call builds a new instance. If
 * the static $ipChange hook is set, the factory and accept delegate to ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$11 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$11(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$11(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The value is cast to Integer; a value of another type throws ClassCastException
            // before the layer method runs.
            CategoryLayer._lambda$initTitleBar$214(this.arg$1, (Integer) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
