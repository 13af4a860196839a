/*
 * Hook interface called with a conversation and a map of extra values, on entering and on leaving,
 * returning a boolean.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.Map;

public interface ConversationEnterLeaveOpenPointProvider {
    boolean enterConversation(Conversation conversatin, Map<String, Object> map);
    boolean leaveConversation(Conversation conversatin, Map<String, Object> map);
}
