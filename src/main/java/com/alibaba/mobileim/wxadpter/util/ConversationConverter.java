/*
 * Builds a message-service Conversation from a recent-conversation record. It copies the contact
 * id into the identifier and code, derives a display name and a latest-message summary, and stores
 * the account id, unread timestamp and pinned state in the result. The content, summary included,
 * is serialized to JSON after it is filled in, so any field set on it later is missing from that
 * JSON string.
 */
package com.alibaba.mobileim.wxadpter.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.conversation.base.IRecentConversation;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.MessageSummary;

import java.util.HashMap;
import java.util.Map;

public class ConversationConverter {
    public static Conversation convertToRippleConversation(IRecentConversation conversation, long accountId) {
        Conversation convertConversation = new Conversation();
        // Entity type is "G" for a tribe record and "U" otherwise; the target carries the same
        // long contact id that is used for the conversation code below.
        ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain("3", conversation.getLongContactId()), conversation.isTribe() ? "G" : "U");
        convertConversation.setConversationIdentifier(identifier);
        ConversationCode conversationCode = new ConversationCode(conversation.getLongContactId());
        conversationCode.setCode(conversation.getLongContactId());
        convertConversation.setConvCode(conversationCode);

        ConversationContent conversationContent = new ConversationContent();
        // The name is the contact id minus a fixed-length prefix: the first 5 characters for a
        // tribe, the first 8 otherwise; an id shorter than that throws
        // StringIndexOutOfBoundsException.
        if (conversation.isTribe()) {
            conversationContent.setConvName(conversation.getLongContactId().substring(5));
        } else {
            conversationContent.setConvName(conversation.getLongContactId().substring(8));
        }
        conversationContent.setUnReadNumber(conversation.getUnreadCount());
        MessageSummary summary = new MessageSummary();
        if (conversation.getLatestMsg() != null) {
            summary.setContent(conversation.getLatestMsg().getContent());
            summary.setSenderTarget(Target.obtain(conversation.getLatestMsg().getAuthorId()));
            // Prefers the millisecond time; when it is 0 the seconds value is scaled, e.g. a time
            // of 12 becomes 12000 ms.
            summary.setMessageTime(conversation.getLatestMsg().getMillisecondTime() == 0L ? conversation.getLatestMsg().getTime() * 1000L : conversation.getLatestMsg().getMillisecondTime());
        } else {
            // Without a latest message the summary has empty content, no sender, and the
            // conversation's latest-message time in seconds times 1000.
            summary.setContent("");
            summary.setSenderTarget(null);
            summary.setMessageTime(conversation.getLatestMsgTime() * 1000L);
        }
        conversationContent.setMsgSummary(summary);
        convertConversation.setConvContent(conversationContent);
        convertConversation.setConversationData(JSON.toJSONString(conversationContent));
        convertConversation.setModifyTime(conversation.getLatestMsgTime() * 1000L);
        Map<String, Object> extInfo = new HashMap<>(2);
        extInfo.put("version", accountId);
        extInfo.put("unreadTimestamp", conversation.getUnreadTimeStamp());
        // Pinned conversations get position 1, all others 0.
        convertConversation.setPosition(conversation.isTop()?1:0);
        convertConversation.setExtInfo(extInfo);

        return convertConversation;
    }
}
