/*
 * Declares two asynchronous conversation operations: setting and reading the black flag of one
 * conversation, each reporting a Boolean through a DataCallback.
 */
package com.taobao.message.business.relation.im;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

/**
 * 会话修改关系接口
 */
public interface ImRelationService {
    /**
     * 会话拉黑与取消拉黑
     * @param isBlack
     */
    void modifyConversationBlack(ConversationIdentifier conversationIdentifier, boolean isBlack, DataCallback<Boolean> dataCallback);

    /**
     * Delivers the conversation's current black flag to dataCallback.onData.
     */
    void getConversationBlackStatus(ConversationIdentifier conversationIdentifier,  DataCallback<Boolean> dataCallback);
}
