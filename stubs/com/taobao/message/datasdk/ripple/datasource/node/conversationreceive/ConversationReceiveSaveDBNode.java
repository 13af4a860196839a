// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationReceiveSaveDBNode, a class that the first commit uses and holds in no file of its package, written from its callers: Stores conversations the server sent: each is merged into the stored one of its code (the received fields written over it; a pull, which carries the whole state, also overwrites what it leaves empty) or stored as new.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.datasdk.ripple.util.ConversationConverter;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores conversations the server sent: each is merged into the stored one of its code (the
 * received fields written over it; a pull, which carries the whole state, also overwrites what
 * it leaves empty) or stored as new. The new and the known ones are noted in the call context
 * ("arrivedConversations", "updatedConversations") for the report; all are handed on.
 */
public class ConversationReceiveSaveDBNode implements INode<List<Conversation>, List<Conversation>> {

    static final String ARRIVED = "arrivedConversations";
    static final String UPDATED = "updatedConversations";

    private final ICurrentConversation currentConversation;
    private final ChainExecutor chainExecutor;
    private final boolean pull;
    private final ConversationStoreHelper conversationStoreHelper;

    public ConversationReceiveSaveDBNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                         ChainExecutor chainExecutor, boolean pull) {
        this.currentConversation = currentConversation;
        this.chainExecutor = chainExecutor;
        this.pull = pull;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        List<Conversation> arrived = new ArrayList<>();
        List<Conversation> updated = new ArrayList<>();
        List<Conversation> toSave = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation == null || conversation.getConvCode() == null) {
                continue;
            }
            Conversation stored = conversationStoreHelper.query(conversation.getConvCode().getCode());
            if (stored == null) {
                toSave.add(conversation);
                arrived.add(conversation);
            } else {
                Conversation merged = ConversationConverter.conversationMerge(stored, conversation, pull);
                toSave.add(merged);
                updated.add(merged);
            }
        }
        List<Conversation> saved = toSave.isEmpty() ? toSave : conversationStoreHelper.replaceBatch(toSave);
        if (callContext != null) {
            callContext.put(ARRIVED, arrived);
            callContext.put(UPDATED, updated);
        }
        subscriber.onNext(saved != null ? saved : toSave);
        subscriber.onCompleted();
    }
}
