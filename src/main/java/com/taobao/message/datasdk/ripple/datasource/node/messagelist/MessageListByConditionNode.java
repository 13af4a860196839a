package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stored messages meeting a condition (at most the store's default limit of 100). */
public class MessageListByConditionNode implements INode<Condition, List<Message>> {

    private final MessageStoreHelper messageStoreHelper;

    public MessageListByConditionNode(IdentifierSupport identifierSupport) {
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(Condition condition, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        List<Message> messages = messageStoreHelper.queryByCondition(condition, -1);
        subscriber.onNext(messages == null ? new ArrayList<Message>() : messages);
        subscriber.onCompleted();
    }
}
