package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.datasdk.ripple.datasource.segment.helper.MessageInboxHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Keeps of the database page only what the conversation's inbox segment vouches for (the
 * messages known to be complete around the cursor), as MessageListByTagMessageInboxNode does
 * for a tag.
 */
public class PushAndPullMessageInboxNode implements INode<ListMessageData<List<Message>>, ListMessageData<MessageQueryResult>> {

    private MessageInboxHelper messageInboxHelper;

    public PushAndPullMessageInboxNode(IdentifierSupport identifierSupport) {
        messageInboxHelper = new MessageInboxHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(ListMessageData<List<Message>> input, Map<String, Object> callContext,
                       Subscriber<? super ListMessageData<MessageQueryResult>> subscriber) {
        MessageQueryResult queryResult = messageInboxHelper.selectMessageInSegment(MessageInboxConstant.Value.TYPE_CONVERSATION,
                input.getConversationCode() == null ? null : input.getConversationCode().getCode(),
                input.getCursor() == null ? -1L : input.getCursor().getSortedTime(),
                input.getContent(),
                input.getFetchType());
        ListMessageData<MessageQueryResult> out = new ListMessageData<>(input);
        out.setContent(queryResult);
        subscriber.onNext(out);
        subscriber.onCompleted();
    }
}
