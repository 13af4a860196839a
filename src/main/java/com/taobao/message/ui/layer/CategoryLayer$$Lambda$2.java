/*
 * Error consumer that sends each Throwable to the static
 * CategoryLayer._lambda$componentWillMount$205. It holds no captured state, so a single instance
 * is reused. When the static $ipChange hook is set, lambdaFactory$ and accept dispatch through it
 * instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$2 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * Built once when the class loads and returned by every lambdaFactory$ call while the hook is
     * null.
     */
    private static final CategoryLayer$$Lambda$2 instance = new CategoryLayer$$Lambda$2();

    private CategoryLayer$$Lambda$2() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? instance : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The value is cast to Throwable; the layer method is static, so no layer instance is
            // involved.
            CategoryLayer._lambda$componentWillMount$205((Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
