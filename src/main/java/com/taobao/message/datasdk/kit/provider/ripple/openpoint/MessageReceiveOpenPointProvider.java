/*
 * Queries used while handling received messages: whether a message mentions the user or everyone,
 * whether it should change the summary or unread count, and the unread count after revocations.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * 消息接收处理
 */
public interface MessageReceiveOpenPointProvider {
    boolean isAtMeMessage(Message message);
    boolean isAtAllMessage(Message message);
    int calculateRevokeUnreadNum(Conversation conversation, int updateNum, List<Message> list);
    boolean needUpdateSummary(Message message);
    boolean needUpdateUnreadNumber(Message message);
}
