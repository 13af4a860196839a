// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationListAllFilterNode, a class that the first commit uses and holds in no file of its package, written from its callers: The list-all chain's filter: the get filter (no deleted ones, the filter open point) on a plain list.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetFilterNode;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** The list-all chain's filter: the get filter (no deleted ones, the filter open point) on a plain list. */
public class ConversationListAllFilterNode implements INode<List<Conversation>, List<Conversation>> {

    private final IdentifierSupport identifierSupport;

    public ConversationListAllFilterNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        subscriber.onNext(conversations == null ? null : ConversationGetFilterNode.filter(identifierSupport, conversations));
        subscriber.onCompleted();
    }
}
