package com.taobao.message.service.base.conversation;

import com.taobao.message.service.inter.conversation.ConversationService;

/**
 * A second variant of the same base that only forwards identifier, type and ConversationService to
 * the parent constructor.
 */
public class ImbaConversationExtServiceImpl extends ConversationExtServiceImpl {
    public ImbaConversationExtServiceImpl(String identifier, String type, ConversationService conversationService) {
        super(identifier, type, conversationService);
    }
}
