package com.taobao.message.service.base.conversationviewmap;

import android.text.TextUtils;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.conversation.model.ConversationViewMap;
import com.taobao.message.service.inter.message.model.MessageSummary;

import java.util.HashMap;

/**
 * What the conversation view map's store and services share: the tag their log lines go under,
 * and the row a conversation is stored as.
 */
public class ViewMapConfigUtil {

    public static final String TAG = "ViewMapConfigUtil";

    /**
     * The stored row of a conversation: its code, target, types, name and avatar (as its view map
     * shows them, else its own name), its last message's time and id (the version the service
     * compares) and a copy of its view map. Null for a conversation without a code.
     */
    public static ConversationViewMap convertConversationViewMap(Conversation conversation) {
        if (conversation == null || conversation.getConvCode() == null) {
            return null;
        }
        ConversationViewMap viewMap = new ConversationViewMap();
        viewMap.setConvCode(conversation.getConvCode().getCode());
        viewMap.setIdentityType(conversation.getIdentifierType());
        ConversationIdentifier identifier = conversation.getConversationIdentifier();
        if (identifier != null) {
            if (identifier.getTarget() != null) {
                viewMap.setTargetId(identifier.getTarget().getTargetId());
                viewMap.setTargetType(identifier.getTarget().getTargetType());
            }
            viewMap.setBizType(String.valueOf(identifier.getBizType()));
            viewMap.setCvsType(String.valueOf(identifier.getCvsType()));
            viewMap.setEntityType(identifier.getEntityType());
        }
        Object name = conversation.getViewMap() != null ? conversation.getViewMap().get("displayName") : null;
        if (name == null && conversation.getConvContent() != null) {
            name = conversation.getConvContent().getConvName();
        }
        viewMap.setConversationName(name != null ? String.valueOf(name) : null);
        Object avatar = conversation.getViewMap() != null ? conversation.getViewMap().get("avatarURL") : null;
        viewMap.setAvatarURL(avatar != null ? String.valueOf(avatar) : null);
        MessageSummary summary = conversation.getConvContent() != null ? conversation.getConvContent().getMsgSummary() : null;
        if (summary != null) {
            viewMap.setLastMsgTime(summary.getMessageTime());
            viewMap.setLastMsgId(summary.getCode() != null ? summary.getCode().getMessageId() : null);
        }
        if (conversation.getViewMap() != null) {
            viewMap.setExtMap(new HashMap<String, Object>(conversation.getViewMap()));
        }
        return viewMap;
    }

    /**
     * True when the view map was made for another last message than the conversation's now
     * (its stored id or time differ), so it has to be composed again.
     */
    public static boolean checkViewMapVersion(String lastViewMapMessageId, long lastViewMapMessageTime, Conversation conversation) {
        MessageSummary summary = conversation.getConvContent() != null ? conversation.getConvContent().getMsgSummary() : null;
        if (summary == null) {
            return false;
        }
        String messageId = summary.getCode() != null ? summary.getCode().getMessageId() : null;
        return summary.getMessageTime() != lastViewMapMessageTime
                || !TextUtils.equals(messageId, lastViewMapMessageId);
    }

    /** Drops the last message's id and time that the view map was made for. */
    public static void removeViewMapLastMessageInfo(Conversation conversation) {
        if (conversation.getViewMap() != null) {
            conversation.getViewMap().remove("lastViewMapMessageId");
            conversation.getViewMap().remove("lastViewMapMessageTime");
        }
    }

    /** True for a conversation no view map can be made for (no code or no identifier). */
    public static boolean isFilterConversation(Conversation conversation) {
        return conversation.getConvCode() == null || conversation.getConversationIdentifier() == null;
    }
}
