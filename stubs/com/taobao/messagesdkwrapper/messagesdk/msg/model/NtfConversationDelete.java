// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete: the native IM engine's notice that a conversation was deleted
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class NtfConversationDelete {
    private final String conversationCode;

    public NtfConversationDelete(String conversationCode) {
        this.conversationCode = conversationCode;
    }

    public String getConversationCode() {
        return conversationCode;
    }
}
