package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Template of the nodes that read a page of messages from the database: count messages of the
 * input's conversation (setQueryParam may narrow the query message, e.g. by tag) from the
 * cursor's sorted time on, newer ones for FetchTypeNew and older ones otherwise, handed on in
 * ascending sorted-time order inside the subclass's output (createOutParam).
 */
public abstract class AbstractMessageListQueryFromDBNode<IN_PARAM extends ListMessageData, OUT_PARAM> implements INode<IN_PARAM, OUT_PARAM> {

    public IdentifierSupport identifierSupport;
    public ChainExecutor chainExecutor;
    public MessageStoreHelper messageStoreHelper;

    public AbstractMessageListQueryFromDBNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    public abstract void setQueryParam(IN_PARAM input, Message message);

    public abstract OUT_PARAM createOutParam(IN_PARAM input, List<Message> result);

    @Override
    public void handle(IN_PARAM input, Map<String, Object> callContext, Subscriber<? super OUT_PARAM> subscriber) {
        Message query = new Message();
        query.setConvCode(input.getConversationCode());
        setQueryParam(input, query);
        long sortedTime = input.getCursor() == null ? 0 : input.getCursor().getSortedTime();
        boolean pullUp = input.getFetchType() == FetchType.FetchTypeNew;
        List<Message> result = messageStoreHelper.query(
                query.getConvCode() == null ? null : query.getConvCode().getCode(), query.getTag(),
                sortedTime, input.getCount(), pullUp, input.getWhereCondition());
        if (result != null) {
            // a message marked deleted (MessageLocalDeleteNode) stays in the table but is no longer listed
            for (Iterator<Message> it = result.iterator(); it.hasNext(); ) {
                if (it.next().getDeleteStatus() == 1) {
                    it.remove();
                }
            }
            sortAscending(result);
        }
        subscriber.onNext(createOutParam(input, result));
        subscriber.onCompleted();
    }

    static void sortAscending(List<Message> messages) {
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {
                return Long.compare(o1.getSortedTime(), o2.getSortedTime());
            }
        });
    }
}
