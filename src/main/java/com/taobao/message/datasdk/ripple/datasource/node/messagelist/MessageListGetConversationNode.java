/*
 * Chain node that looks up the conversation for the input's conversation code through
 * ConversationStoreHelper. It stores the conversation on the same input object, then emits that
 * object and completes. The helper is built from the identifier and type, and the setter can
 * replace it.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCodeHelper;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * 引擎查询会话
 *
 */
public class MessageListGetConversationNode implements INode<ListMessageData<Void>,ListMessageData<Void>> {

    private ConversationStoreHelper conversationStoreHelper;

    public MessageListGetConversationNode(IdentifierSupport identifierSupport) {
        conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(),identifierSupport.getType());
    }

    public void setConversationStoreHelper(ConversationStoreHelper conversationStoreHelper) {
        this.conversationStoreHelper = conversationStoreHelper;
    }

    @Override
    public void handle(ListMessageData<Void> input,
                       Map<String, Object> callContext,
                       Subscriber<? super ListMessageData<Void>> subscriber) {
        // The conversation code is first reduced with ConversationCodeHelper.getCode, and that
        // value is the store key.
        Conversation conversation = conversationStoreHelper.query(ConversationCodeHelper.getCode(input.getConversationCode()));
        // The input is changed in place and passed on, so later nodes read the conversation from
        // the same object. Whatever query returned is stored without a check.
        input.setConversation(conversation);
        subscriber.onNext(input);
        subscriber.onCompleted();
    }
}
