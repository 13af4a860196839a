package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.ArrayList;
import java.util.List;

/** The stored conversations of some codes, for the update nodes that work on codes. */
final class ConversationStoreCodes {

    private ConversationStoreCodes() {
    }

    static List<Conversation> query(ConversationStoreHelper storeHelper, List<ConversationCode> codes) {
        List<Conversation> conversations = new ArrayList<>();
        if (codes != null) {
            for (ConversationCode code : codes) {
                Conversation conversation = code == null ? null : storeHelper.query(code.getCode());
                if (conversation != null) {
                    conversations.add(conversation);
                }
            }
        }
        return conversations;
    }
}
