// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.MessageService: the native IM engine's message events, as its listeners receive them
package com.taobao.messagesdkwrapper.messagesdk.msg;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.List;

public interface MessageService {

    interface EventListener {
        void onMessageArrive(List<Message> messages);

        void onMessageDeleteByTag(List<String> tags);

        void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list);

        void onMessageReadStatus(List<NtfMessageReadState> list);

        void onMessageUpdate(List<NtfMessageUpdate> list);

        void onMessageDelete(List<NtfMessageStatusUpdate> list);

        void onMessageRevoke(List<NtfMessageStatusUpdate> list);

        void onMessageSend(List<SendMessageProgress> list);
    }
}
