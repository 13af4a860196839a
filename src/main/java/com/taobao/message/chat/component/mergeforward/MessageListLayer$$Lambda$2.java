/*
 * Adapts a MessageListLayer callback to ResultConsumer. lambdaFactory$ captures the layer, and
 * accept casts each delivered value to LayerTransactor and passes it with that layer to
 * MessageListLayer._lambda$componentWillMount$17. Both methods forward to $ipChange instead when
 * that hook is set.
 */
package com.taobao.message.chat.component.mergeforward;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.layer.LayerTransactor;

import app.media.ResultConsumer;

public final class MessageListLayer$$Lambda$2 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Captured once in lambdaFactory$ and reused for every accepted transactor.
     */
    private final MessageListLayer arg$1;

    private MessageListLayer$$Lambda$2(MessageListLayer messageListLayer) {
        this.arg$1 = messageListLayer;
    }

    public static ResultConsumer lambdaFactory$(MessageListLayer messageListLayer) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ResultConsumer) change.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/chat/component/mergeforward/MessageListLayer;)Ltb/gsj;",
                    new Object[]{messageListLayer});
        }
        return new MessageListLayer$$Lambda$2(messageListLayer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // Anything that is not a LayerTransactor fails the cast with ClassCastException before the
        // layer code runs.
        MessageListLayer._lambda$componentWillMount$17(this.arg$1, (LayerTransactor) obj);
    }
}
