package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.DeleteConversationData;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/** Marks the stored conversations of the given codes deleted (and reports them), then hands the input on. */
public class ConversationLocalDeleteNode extends AbstractConversationLocalDeleteNode<DeleteConversationData, DeleteConversationData> {

    public ConversationLocalDeleteNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(DeleteConversationData data, Map<String, Object> callContext, Subscriber<? super DeleteConversationData> subscriber) {
        deleteConversations(ConversationStoreCodes.query(conversationStoreHelper, data.getConversationCodes()), callContext);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
