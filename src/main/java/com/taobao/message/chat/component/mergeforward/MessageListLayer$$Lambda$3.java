/*
 * Defers a call as a Runnable. lambdaFactory$ captures a HeaderContract.Interface and a
 * DynamicViewVO, and run hands both to MessageListLayer._lambda$null$16. No MessageListLayer
 * instance is captured, only these two values. When $ipChange is set, the factory and run forward
 * to it instead.
 */
package com.taobao.message.chat.component.mergeforward;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;

public final class MessageListLayer$$Lambda$3 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final HeaderContract.Interface arg$1;
    private final DynamicViewVO arg$2;

    /**
     * Both values are fixed here, so every run of the same Runnable passes the same pair, whenever
     * it is executed.
     */
    private MessageListLayer$$Lambda$3(HeaderContract.Interface interfaceR, DynamicViewVO dynamicViewVO) {
        this.arg$1 = interfaceR;
        this.arg$2 = dynamicViewVO;
    }

    public static Runnable lambdaFactory$(HeaderContract.Interface interfaceR, DynamicViewVO dynamicViewVO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Runnable) change.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/header/HeaderContract$Interface;Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;)Ljava/lang/Runnable;",
                    new Object[]{interfaceR, dynamicViewVO});
        }
        return new MessageListLayer$$Lambda$3(interfaceR, dynamicViewVO);
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // A static call made only with the captured pair, since run itself receives no arguments.
        MessageListLayer._lambda$null$16(this.arg$1, this.arg$2);
    }
}
