/*
 * Query for whether a given conversation code is currently entered.
 */
package com.taobao.message.datasdk.ripple.datasource.impl;

import com.taobao.message.service.inter.conversation.model.ConversationCode;

public interface ICurrentConversation {
    boolean isCurrentConversation(ConversationCode conversationCode);
}
