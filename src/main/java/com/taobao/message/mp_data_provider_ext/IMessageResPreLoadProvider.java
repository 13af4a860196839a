/*
 * Preloads resources for a conversation's messages, either with no completion notice
 * (dealMessageRes) or reporting through a callback (syncDealMessageRes);
 * MessageDataProviderBuilder bypasses it when isDowngrade returns true.
 */
package com.taobao.message.mp_data_provider_ext;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface IMessageResPreLoadProvider {
    void dealMessageRes(ConversationIdentifier conversationIdentifier, List<Message> messageList);

    boolean isDowngrade();

    void syncDealMessageRes(ConversationIdentifier conversationIdentifier, List<Message> messageList,IMessageResPreLoadCallBack msgResCallBack);
}
