/*
 * Stateless callback that casts its value to Throwable and passes it to
 * WeexSearchLayer._lambda$componentWillMount$198. When $ipChange holds an IpChange, calls go to
 * ipc$dispatch instead.
 */
package com.taobao.message.ui.search;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class WeexSearchLayer$$Lambda$2 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * It captures nothing, so a single shared instance serves every caller.
     */
    private static final WeexSearchLayer$$Lambda$2 instance = new WeexSearchLayer$$Lambda$2();

    private WeexSearchLayer$$Lambda$2() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, the factory returns the same instance on every call.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]);
    }

    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WeexSearchLayer._lambda$componentWillMount$198((Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
