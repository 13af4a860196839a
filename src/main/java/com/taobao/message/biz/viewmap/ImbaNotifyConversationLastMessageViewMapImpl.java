package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The Imba notice conversations' last-message view map.
 * No file reads what it would add to a conversation's view map, so it adds nothing: handle takes
 * no conversation (returns false, and the report wrapper passes them on unchanged), the smallest
 * form its interface allows.
 */
public class ImbaNotifyConversationLastMessageViewMapImpl implements ConversationReportOpenPointProvider {
    private String identifier;
    private String type;

    public ImbaNotifyConversationLastMessageViewMapImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback) {
        return false;
    }
}
