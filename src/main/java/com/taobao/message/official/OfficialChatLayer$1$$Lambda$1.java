/*
 * Wraps a conversation-list callback as a Runnable so that its completion work can be queued with
 * UIHandler.postMain. run calls OfficialChatLayer$1._lambda$onComplete$0 with the callback
 * captured by lambdaFactory$. When the static $ipChange hook is set, the factory and run forward
 * to the hook instead.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;

public final class OfficialChatLayer$1$$Lambda$1 implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final OfficialChatLayer$1 arg$1;

    private OfficialChatLayer$1$$Lambda$1(OfficialChatLayer$1 callback) {
        this.arg$1 = callback;
    }

    public static Runnable lambdaFactory$(OfficialChatLayer$1 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Runnable) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/official/OfficialChatLayer$1;)Ljava/lang/Runnable;", new Object[]{callback});
        }
        return new OfficialChatLayer$1$$Lambda$1(callback);
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            OfficialChatLayer$1._lambda$onComplete$0(this.arg$1);
        }
    }
}
