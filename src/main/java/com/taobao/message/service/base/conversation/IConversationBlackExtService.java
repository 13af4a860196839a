package com.taobao.message.service.base.conversation;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

/**
 * 会话黑名单扩展服务
 */
public interface IConversationBlackExtService {
    /**
     * 设置会话的黑名单状态
     */
    void modifyConversationBlack(final ConversationIdentifier conversationIdentifier, final boolean blackStatus, final DataCallback<Boolean> listener);

    /**
     * 获取会话的黑名单状态
     */
    void getConversationBlackStatus(final ConversationIdentifier conversationIdentifier, final DataCallback<Boolean> listener);
}
