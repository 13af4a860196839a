package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The last-message view map of a conversation list. The last message's summary already stands in
 * the conversation's content (MessageSummary), which the list and the notifications read.
 * No file reads what it would add to a conversation's view map, so it adds nothing: handle takes
 * no conversation (returns false, and the report wrapper passes them on unchanged), the smallest
 * form its interface allows.
 */
public class ConversationLastMessageViewMapImpl implements ConversationReportOpenPointProvider {
    private String identifier;
    private String type;
    private String userId;

    public ConversationLastMessageViewMapImpl(String identifier, String type, String userId) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback) {
        return false;
    }
}
