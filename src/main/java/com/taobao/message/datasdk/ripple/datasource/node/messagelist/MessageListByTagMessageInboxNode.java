/*
 * Looks up locally stored messages for a tag and hands them down the chain as a
 * MessageQueryResult. handle passes the tag, a cursor time, the incoming message list and the
 * fetch type to MessageInboxHelper.selectMessageInSegment. It then emits one output built from the
 * input that carries the query result, and completes. The helper is built from the identifier and
 * type, and the setter can replace it.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByTagData;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.datasdk.ripple.datasource.segment.helper.MessageInboxHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 根据标签查询本地消息
 *
 */
public class MessageListByTagMessageInboxNode implements INode<ListMessageByTagData<List<Message>>, ListMessageByTagData<MessageQueryResult>> {
    /**
     * Set in the constructor and replaceable through setMessageInboxHelper; handle uses whichever
     * instance is current when it runs.
     */
    private MessageInboxHelper messageInboxHelper;

    public MessageListByTagMessageInboxNode(IdentifierSupport identifierSupport) {
        messageInboxHelper = new MessageInboxHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    public void setMessageInboxHelper(MessageInboxHelper messageInboxHelper) {
        this.messageInboxHelper = messageInboxHelper;
    }

    @Override
    public void handle(ListMessageByTagData<List<Message>> input,
                       Map<String, Object> callContext,
                       Subscriber<? super ListMessageByTagData<MessageQueryResult>> subscriber) {
        // A missing cursor is sent as -1L; otherwise the cursor's sorted time is used. The input's
        // content, its message list, goes along as the fourth argument.
        MessageQueryResult queryResult = messageInboxHelper.selectMessageInSegment(2,
                input.getTag(),
                input.getCursor() == null ? -1L : input.getCursor().getSortedTime(),
                input.getContent(),
                input.getFetchType());
        // Exactly one item is emitted per call, followed by onCompleted.
        ListMessageByTagData<MessageQueryResult> out = new ListMessageByTagData(input);
        out.setContent(queryResult);
        subscriber.onNext(out);
        subscriber.onCompleted();
    }
}
