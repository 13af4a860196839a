// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService: the native IM engine's conversation events, as its listeners receive them
package com.taobao.messagesdkwrapper.messagesdk.msg;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;

import java.util.List;

public interface ConversationService {

    interface EventListener {
        void onConversationCreate(List<Conversation> list);

        void onConversationUpdate(List<NtfConversationUpdate> list);

        void onConversationDelete(List<NtfConversationDelete> list);

        void onConversationRefreshed(List<Conversation> list);

        void onDeleteAllConversation();

        void onMarkAllConversationReaded();

        void onPeerInputStatusChg(String peerId, int status);
    }
}
