/*
 * Hook contract that ConversationOperateDefaultRouter calls when a conversation is entered or
 * left, with extra data passed in a map.
 */
package com.taobao.message.datasdk.im.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.Map;

public interface IMConverationCustomeOperate {

    boolean enterConversation(Conversation conversation, Map<String, Object> ext);

    boolean leaveConversation(Conversation conversation, Map<String, Object> ext);

}
