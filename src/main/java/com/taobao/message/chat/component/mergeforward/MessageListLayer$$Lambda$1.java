/*
 * Adapts a MessageListLayer callback to ResultConsumer. lambdaFactory$ captures the layer, and
 * accept casts each delivered value to MessageFlowComponent and passes it with that layer to
 * MessageListLayer._lambda$componentWillMount$15. Both methods forward to $ipChange instead when
 * that hook is set.
 */
package com.taobao.message.chat.component.mergeforward;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;

import app.media.ResultConsumer;

public final class MessageListLayer$$Lambda$1 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at creation, so every accept call targets this same layer instance.
     */
    private final MessageListLayer arg$1;

    private MessageListLayer$$Lambda$1(MessageListLayer messageListLayer) {
        this.arg$1 = messageListLayer;
    }

    public static ResultConsumer lambdaFactory$(MessageListLayer messageListLayer) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ResultConsumer) change.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/mergeforward/MessageListLayer;)Ltb/gsj;",
                    new Object[]{messageListLayer});
        }
        return new MessageListLayer$$Lambda$1(messageListLayer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // A value of any other type fails the cast with ClassCastException before the layer code
        // runs.
        MessageListLayer._lambda$componentWillMount$15(this.arg$1, (MessageFlowComponent) obj);
    }
}
