// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessagePullReceiveInboxNode, a class that the first commit uses and holds in no file of its package, written from its callers: Pulled messages are added to their conversations' inbox as a segment of their own (MODE_ADD), which later reads join with the rest.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.segment.helper.MessageInboxHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Pulled messages are added to their conversations' inbox as a segment of their own (MODE_ADD), which later reads join with the rest.
 */
public class MessagePullReceiveInboxNode implements INode<List<Message>, List<Message>> {

    private MessageInboxHelper messageInboxHelper;

    public MessagePullReceiveInboxNode(IdentifierSupport identifierSupport) {
        messageInboxHelper = new MessageInboxHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    public void setMessageInboxHelper(MessageInboxHelper messageInboxHelper) {
        this.messageInboxHelper = messageInboxHelper;
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (messages != null && !messages.isEmpty()) {
            messageInboxHelper.saveMessageSegment(MessageInboxConstant.Value.TYPE_CONVERSATION, messages, MessageInboxHelper.MODE_ADD);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
