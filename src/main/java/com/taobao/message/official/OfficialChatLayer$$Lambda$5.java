/*
 * Provides a single shared consumer that receives an ExpressionComponent and passes it to
 * OfficialChatLayer's static _lambda$initViews$6. It holds no state, so lambdaFactory$ hands out
 * the same instance each time. When the static $ipChange hook is set, the factory and accept
 * delegate to it.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.expression.ExpressionComponent;

import app.media.ResultConsumer;

public final class OfficialChatLayer$$Lambda$5 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * This instance is created when the class initializes, before any factory call.
     */
    private static final OfficialChatLayer$$Lambda$5 instance = new OfficialChatLayer$$Lambda$5();

    private OfficialChatLayer$$Lambda$5() {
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
            OfficialChatLayer._lambda$initViews$6((ExpressionComponent) obj);
        }
    }
}
