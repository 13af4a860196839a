/*
 * Contract for a component that hands out, preloads, counts, recycles and clears
 * MessageDataProvider instances keyed by a conversation identifier plus an identifier key, with
 * init for setup and an isDowngrade flag.
 */
package com.taobao.message.mp_data_provider_ext;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

public interface IMessageDpProvider {

    /**
     * 通过会话Id获取会话Dp
     */
    MessageDataProvider getMessageDataProvider(ConversationIdentifier identifier,String identifierKey);

    /**
     * 预加载会话消息
     */
    void preloadMessage(String type,String messageContentKey,MessageDataProvider messageDataProvider);

    void countDpRate(ConversationIdentifier identifier, String identifierKey);

    /**
     * 清除所有dp
     */
    void clearAllDp();

    /**
     * 回收messageDataProvider
     */
    void recycleMessageDataProvider(MessageDataProvider messageDataProvider);

    void init();

    boolean isDowngrade();
}
