package com.taobao.message.datasdk.ripple.datasource.node.conversationreceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;

import java.util.Map;

/** The answer of a conversation receive chain that got this far: true. */
public class ConversationReceiveResultNode implements INode<Object, Boolean> {

    @Override
    public void handle(Object in, Map<String, Object> callContext, Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
