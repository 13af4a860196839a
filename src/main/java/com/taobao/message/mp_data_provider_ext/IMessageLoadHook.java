/*
 * Callback run after messages are loaded; MessageDataProviderBuilder's implementation passes the
 * list to resource preloading and answers through the supplied callback.
 */
package com.taobao.message.mp_data_provider_ext;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface IMessageLoadHook {
    void loadMessageAfter(ConversationIdentifier conversationIdentifier, Message msg, List<Message> messageList, IMessageResPreLoadCallBack msgResCallBack);
}
