/*
 * A read-only holder that pairs a success flag with a SubscriberMethod2; both are exposed only
 * through getters.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 得到订阅方法调用的结果
 * data就是subscriberMethod对象
 *
 */
public final class Outcome {
    public static transient volatile IpChange $ipChange;
    private boolean successful;

    /**
     * Null unless assigned; getData returns the stored reference itself.
     */
    private SubscriberMethod2 data;

    public boolean isSuccessful() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return successful;
    }

    public SubscriberMethod2 getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SubscriberMethod2)ipChange.ipc$dispatch("b.()Lcom/taobao/android/trade/event/g;", new Object[]{this});
        }
        return data;
    }
}
