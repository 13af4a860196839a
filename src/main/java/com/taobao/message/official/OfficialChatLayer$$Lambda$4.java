/*
 * Supplies one shared, stateless ResultConsumer that routes a Throwable to OfficialChatLayer's
 * static _lambda$initData$5. Because no layer is captured, lambdaFactory$ returns the same
 * instance on every local call.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class OfficialChatLayer$$Lambda$4 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private static final OfficialChatLayer$$Lambda$4 instance = new OfficialChatLayer$$Lambda$4();

    private OfficialChatLayer$$Lambda$4() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // On the hook path, the consumer the hook returns replaces the shared instance.
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]);
        }
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // An argument that is not a Throwable fails the cast with ClassCastException.
            OfficialChatLayer._lambda$initData$5((Throwable) obj);
        }
    }
}
