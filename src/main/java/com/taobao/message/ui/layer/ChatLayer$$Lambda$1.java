/*
 * Wraps a ChatLayer as a ConsumerCallback that passes each incoming
 * MessageFlowWithInputOpenComponent, with the layer, to ChatLayer._lambda$componentWillMount$28.
 * When $ipChange is set, the factory and accept go through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;

import tb.ConsumerCallback;

public final class ChatLayer$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final ChatLayer arg$1;

    private ChatLayer$$Lambda$1(ChatLayer chatLayer) {
        this.arg$1 = chatLayer;
    }

    public static ConsumerCallback lambdaFactory$(ChatLayer chatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/ChatLayer;)Ltb/fth;", new Object[]{chatLayer});
        }
        return new ChatLayer$$Lambda$1(chatLayer);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // Each accept call reuses the layer captured by the factory; a value of another type
            // fails the cast with ClassCastException.
            ChatLayer._lambda$componentWillMount$28(this.arg$1, (MessageFlowWithInputOpenComponent) obj);
        }
    }
}
