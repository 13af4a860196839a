// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationSaveDBNode, a class that the first commit uses and holds in no file of its package, written from its callers: Stores conversations as given (over the stored ones of their codes), first emptying their local data when asked (cleanLocalData); reports them as updated and hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreceive;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationSaveData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores conversations as given (over the stored ones of their codes), first emptying their
 * local data when asked (cleanLocalData); reports them as updated and hands them on.
 */
public class ConversationSaveDBNode implements INode<ConversationSaveData, List<Conversation>> {

    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public ConversationSaveDBNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(ConversationSaveData data, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        List<Conversation> conversations = data.conversations;
        if (conversations == null || conversations.isEmpty()) {
            subscriber.onNext(conversations);
            subscriber.onCompleted();
            return;
        }
        if (data.cleanLocalData) {
            for (Conversation conversation : conversations) {
                ConversationHelper.setLocalData(conversation, new HashMap<String, String>());
            }
        }
        List<Conversation> saved = conversationStoreHelper.replaceBatch(conversations);
        NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE,
                saved != null ? saved : conversations, callContext);
        subscriber.onNext(saved != null ? saved : conversations);
        subscriber.onCompleted();
    }
}
