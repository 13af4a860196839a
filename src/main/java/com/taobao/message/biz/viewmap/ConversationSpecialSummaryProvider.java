package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The special summary (the cloud chat's register passes its user id twice).
 * No file reads what it would add to a conversation's view map, so it adds nothing: handle takes
 * no conversation (returns false, and the report wrapper passes them on unchanged), the smallest
 * form its interface allows.
 */
public class ConversationSpecialSummaryProvider implements ConversationReportOpenPointProvider {
    private String userId;
    private String accountType;

    public ConversationSpecialSummaryProvider(String userId, String accountType) {
        this.userId = userId;
        this.accountType = accountType;
    }

    @Override
    public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback) {
        return false;
    }
}
