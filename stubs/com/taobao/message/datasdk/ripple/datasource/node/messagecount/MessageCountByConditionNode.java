// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagecount.MessageCountByConditionNode, a class that the first commit uses and holds in no file of its package, written from its callers: Counts the stored messages meeting the condition.
package com.taobao.message.datasdk.ripple.datasource.node.messagecount;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/** Counts the stored messages meeting the condition. */
public class MessageCountByConditionNode implements INode<Condition, Long> {

    private final MessageStoreHelper messageStoreHelper;

    public MessageCountByConditionNode(IdentifierSupport identifierSupport) {
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(Condition condition, Map<String, Object> callContext, Subscriber<? super Long> subscriber) {
        Long count = messageStoreHelper.countByCondition(condition);
        subscriber.onNext(count == null ? 0L : count);
        subscriber.onCompleted();
    }
}
