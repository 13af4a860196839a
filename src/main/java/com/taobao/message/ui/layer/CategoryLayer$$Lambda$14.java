/*
 * Error consumer that passes each Throwable to the static CategoryLayer._lambda$initTitleBar$217.
 * It captures no layer, so one shared instance serves all callers. If the static $ipChange hook is
 * set, lambdaFactory$ and accept go through ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$14 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once when the class loads; lambdaFactory$ returns this same object on every call
     * while the hook is null.
     */
    private static final CategoryLayer$$Lambda$14 instance = new CategoryLayer$$Lambda$14();

    private CategoryLayer$$Lambda$14() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? instance : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            CategoryLayer._lambda$initTitleBar$217((Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
