/*
 * Forwards every Integer it accepts to CategoryLayer._lambda$initTitleBar$215 along with the
 * captured CategoryLayer. It has the same shape as the $$Lambda$11 consumer but targets a
 * different layer method. When the static $ipChange hook is non-null, it takes over both creation
 * and accept through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$12 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$12(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$12(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Only the local path casts the value; the dispatched path passes the raw Object on.
            CategoryLayer._lambda$initTitleBar$215(this.arg$1, (Integer) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
