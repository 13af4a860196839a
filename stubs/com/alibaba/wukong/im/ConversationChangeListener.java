// the DingTalk IM SDK's conversation change listener (com.alibaba.wukong.im.ConversationChangeListener): told of each kind of change to conversations; a kind not overridden is ignored.
package com.alibaba.wukong.im;

import java.util.List;

public abstract class ConversationChangeListener {

    public void onConversationDeleted(List<Conversation> conversations) {
    }

    public void onTitleChanged(List<Conversation> conversations) {
    }

    public void onIconChanged(List<Conversation> conversations) {
    }

    public void onStatusChanged(List<Conversation> conversations) {
    }

    public void onLatestMessageChanged(List<Conversation> conversations) {
    }

    public void onUnreadCountChanged(List<Conversation> conversations) {
    }

    public void onDraftChanged(List<Conversation> conversations) {
    }

    public void onTagChanged(List<Conversation> conversations) {
    }

    public void onExtensionChanged(List<Conversation> conversations) {
    }

    public void onLocalExtrasChanged(List<Conversation> conversations) {
    }

    public void onNotificationChanged(List<Conversation> conversations) {
    }

    public void onTopChanged(List<Conversation> conversations) {
    }

    public void onMemberCountChanged(List<Conversation> conversations) {
    }

    public void onAuthorityChanged(List<Conversation> conversations) {
    }

    public void onTypingEvent(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType type) {
    }

    public void onClearMessage(List<Conversation> conversations) {
    }

    public void onPrivateExtensionChanged(List<Conversation> conversations) {
    }

    public void onAtMeStatusChanged(List<Conversation> conversations) {
    }

    public void onGroupOwnerChanged(List<Conversation> conversations) {
    }
}
