package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ReadConversationData;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * Marks the stored conversations of the given codes read (unread number 0, offset time moved to
 * the last message); the input is handed on, noting whether anything changed (needUpdateRemote).
 */
public class ConversationLocalReadedNode extends AbstractConversationLocalReadedNode<ReadConversationData, ReadConversationData> {

    public ConversationLocalReadedNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(ReadConversationData data, Map<String, Object> callContext, Subscriber<? super ReadConversationData> subscriber) {
        boolean changed = updateLocalConversationReadNumberAndOffsetTime(
                ConversationStoreCodes.query(conversationStoreHelper, data.getConversationCodes()), data.getExtInfo(), callContext);
        data.setNeedUpdateRemote(changed);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
