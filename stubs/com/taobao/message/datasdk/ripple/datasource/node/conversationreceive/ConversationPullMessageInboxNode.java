// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationPullMessageInboxNode, a class that the first commit uses and holds in no file of its package, written from its callers: After a pull (the server's whole conversation state), the conversation inbox segments no longer vouch for what is stored, so they are dropped: the next page read asks the server again.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.segment.helper.MessageInboxHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * After a pull (the server's whole conversation state), the conversation inbox segments no
 * longer vouch for what is stored, so they are dropped: the next page read asks the server
 * again. The conversations are handed on.
 */
public class ConversationPullMessageInboxNode implements INode<List<Conversation>, List<Conversation>> {

    private final MessageInboxHelper messageInboxHelper;

    public ConversationPullMessageInboxNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.messageInboxHelper = new MessageInboxHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        if (conversations != null && !conversations.isEmpty()) {
            messageInboxHelper.delete(MessageInboxConstant.Value.TYPE_CONVERSATION);
        }
        subscriber.onNext(conversations);
        subscriber.onCompleted();
    }
}
