/*
 * Binds the shared conversation-extension behaviour to an identifier, a type and a
 * ConversationService, and adds nothing else.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.service.inter.conversation.ConversationService;

public class IMConversationExtServiceImpl extends ConversationExtServiceImpl {

    public IMConversationExtServiceImpl(String identifier, String type, ConversationService conversationService) {
        super(identifier, type, conversationService);
    }
}
