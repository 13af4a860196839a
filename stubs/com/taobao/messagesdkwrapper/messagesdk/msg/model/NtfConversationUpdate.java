// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate: the native IM engine's notice that a conversation changed
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class NtfConversationUpdate {
    private final Conversation conversation;

    public NtfConversationUpdate(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
