// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.PrepareMessageOpenPointNode, a class that the first commit uses and holds in no file of its package, written from its callers: Lets the channel's send open point prepare the messages before anything is stored (its answer replaces them); without one, or when it declines, the messages go on as they are.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Lets the channel's send open point prepare the messages before anything is stored (its answer
 * replaces them); without one, or when it declines, the messages go on as they are.
 */
public class PrepareMessageOpenPointNode implements INode<SendMessageData, SendMessageData> {

    protected final IdentifierSupport identifierSupport;

    public PrepareMessageOpenPointNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final SendMessageData data, Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        MessageSendOpenPointProvider provider = DataSDKOpenPointConfig
                .getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType())
                .getMessageSendOpenPointProvider();
        boolean handled = provider != null && provider.prepareMsg(data.getMessages(), new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                if (messages != null) {
                    data.setMessages(messages);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                subscriber.onError(new RippleRuntimeException(code, info, extra));
            }
        });
        if (!handled) {
            subscriber.onNext(data);
            subscriber.onCompleted();
        }
    }
}
