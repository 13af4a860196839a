/*
 * Extension point that takes a list of conversations and returns a list to use in their place.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.List;

public interface ConversationGetFilterOpenPointProvider {
    List<Conversation> filter(List<Conversation> conversations);
}
