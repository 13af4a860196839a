/*
 * Exposes the inherited conversation service under its own type, handing the identifier and
 * bizCode straight to ConversationServiceImpl.
 */
package com.taobao.message.platform.service.conversation;

import com.taobao.message.service.base.conversation.ConversationServiceImpl;

/**
 * im 会话服务实现
 */
public class IMConversationServiceImpl extends ConversationServiceImpl {

    public IMConversationServiceImpl(String identifier, String bizCode) {
        super(identifier, bizCode);
    }

}
