/*
 * Routes a Throwable delivered to this ResultConsumer into OfficialChatLayer's static
 * _lambda$initViews$7. The consumer is stateless, so one instance built at class initialization is
 * shared by every caller of lambdaFactory$. A set $ipChange hook takes over both methods.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class OfficialChatLayer$$Lambda$6 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private static final OfficialChatLayer$$Lambda$6 instance = new OfficialChatLayer$$Lambda$6();

    private OfficialChatLayer$$Lambda$6() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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
            OfficialChatLayer._lambda$initViews$7((Throwable) obj);
        }
    }
}
