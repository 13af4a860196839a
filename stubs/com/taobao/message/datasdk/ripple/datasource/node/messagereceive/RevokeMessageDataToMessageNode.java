// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.RevokeMessageDataToMessageNode, a class that the first commit uses and holds in no file of its package, written from its callers: Unwraps the messages after the revoke summary step.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Unwraps the messages after the revoke summary step. */
public class RevokeMessageDataToMessageNode implements INode<RevokeMessageData<Message>, List<Message>> {

    public RevokeMessageDataToMessageNode(IdentifierSupport identifierSupport) {
    }

    @Override
    public void handle(RevokeMessageData<Message> data, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        subscriber.onNext(data.getMessages());
        subscriber.onCompleted();
    }
}
