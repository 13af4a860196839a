package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * Sets how a conversation's unread number shows: a conversation whose reminding is off (remind
 * type other than 0) shows it as type 1, the others as 0, as the DingTalk converter sets it for
 * its conversations with notifications off.
 */
public class ConversationUnreadNumDisplayTypeOpenPointProvider implements ConversationReportOpenPointProvider {
    private String identifier;
    private String type;

    public ConversationUnreadNumDisplayTypeOpenPointProvider(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback) {
        if (conversations == null || conversations.isEmpty()) {
            return false;
        }
        for (Conversation conversation : conversations) {
            if (conversation.getConvContent() == null) {
                conversation.setConvContent(new ConversationContent());
            }
            conversation.getConvContent().setUnReadDisplayType(conversation.getRemindType() != 0 ? 1 : 0);
        }
        callback.onData(conversations);
        callback.onComplete();
        return true;
    }
}
