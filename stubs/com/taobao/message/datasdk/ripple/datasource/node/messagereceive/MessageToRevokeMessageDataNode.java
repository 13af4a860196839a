// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageToRevokeMessageDataNode, a class that the first commit uses and holds in no file of its package, written from its callers: Wraps pushed message changes for the revoke summary step: all of them as the messages, the revoked ones (delete status 2, as the summary providers read it) as the revoke result.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps pushed message changes for the revoke summary step: all of them as the messages, the
 * revoked ones (delete status 2, as the summary providers read it) as the revoke result.
 */
public class MessageToRevokeMessageDataNode implements INode<List<Message>, RevokeMessageData<Message>> {

    public MessageToRevokeMessageDataNode(IdentifierSupport identifierSupport) {
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super RevokeMessageData<Message>> subscriber) {
        RevokeMessageData<Message> data = new RevokeMessageData<>();
        data.setMessages(messages);
        List<Message> revoked = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                if (message.getDeleteStatus() == 2) {
                    revoked.add(message);
                }
            }
        }
        data.setRevokeResult(revoked);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
