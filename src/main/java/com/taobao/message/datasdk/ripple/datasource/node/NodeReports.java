package com.taobao.message.datasdk.ripple.datasource.node;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ReportMessageData;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * What the message nodes share: reporting messages (chain 1000) and conversations (chain 1001)
 * on the calling thread, and finding the messages a chain step carries.
 */
public final class NodeReports {

    /** Send states of a message, as the message flow reads them (MessageVO.SEND_STATUS_*). */
    public static final int SEND_STATUS_SENDING = 11;
    public static final int SEND_STATUS_SUCCESS = 12;
    public static final int SEND_STATUS_FAIL = 13;

    private NodeReports() {
    }

    public static void reportMessages(ChainExecutor chainExecutor, String type, List<Message> messages, Map<String, Object> callContext) {
        if (messages != null && !messages.isEmpty()) {
            chainExecutor.execute(1000, new ReportMessageData(type, messages), callContext, null, new CurrentThreadScheduler());
        }
    }

    public static void reportConversations(ChainExecutor chainExecutor, String type, List<Conversation> conversations,
                                           Map<String, Object> callContext) {
        if (conversations != null && !conversations.isEmpty()) {
            chainExecutor.execute(1001, new ReportConversationData(type, conversations), callContext, null, new CurrentThreadScheduler());
        }
    }

    /** The messages of a chain step's data: a message list, a send, save or revoke data. */
    @SuppressWarnings("unchecked")
    public static List<Message> messagesOf(Object data) {
        if (data instanceof List) {
            return (List<Message>) data;
        }
        if (data instanceof SendMessageData) {
            return ((SendMessageData) data).getMessages();
        }
        if (data instanceof LocalMessageSaveResult) {
            return ((LocalMessageSaveResult) data).messages;
        }
        if (data instanceof RevokeMessageData) {
            return ((RevokeMessageData) data).getMessages();
        }
        return null;
    }
}
