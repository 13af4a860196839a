// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalDeleteByConversationNode, a class that the first commit uses and holds in no file of its package, written from its callers: Marks every stored message of the conversations deleted, then tells the message source's listeners with one event naming the conversations (their identifiers, as the message list data provider reads it); hands the conversations on.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Marks every stored message of the conversations deleted, then tells the message source's
 * listeners with one event naming the conversations (their identifiers, as the message list
 * data provider reads it); hands the conversations on.
 */
public class MessageLocalDeleteByConversationNode implements INode<List<Conversation>, List<Conversation>> {

    private final MessageDataSource messageDataSource;
    private final ChainExecutor chainExecutor;
    private final MessageStoreHelper messageStoreHelper;

    public MessageLocalDeleteByConversationNode(IdentifierSupport identifierSupport, MessageDataSource messageDataSource,
                                                ChainExecutor chainExecutor) {
        this.messageDataSource = messageDataSource;
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        List<String> codes = new ArrayList<>();
        List<ConversationIdentifier> identifiers = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation.getConvCode() != null) {
                    codes.add(conversation.getConvCode().getCode());
                }
                identifiers.add(conversation.getConversationIdentifier());
            }
        }
        if (!codes.isEmpty()) {
            messageStoreHelper.deleteByConvs(codes);
            messageDataSource.postEvent(Event.obtain(MessageConstant.Event.MESSAGE_DELETE_ALL_BY_CONVERSATION_EVENT_TYPE, null, identifiers));
        }
        subscriber.onNext(conversations);
        subscriber.onCompleted();
    }
}
