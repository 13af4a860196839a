// Stand-in for com.taobao.message.service.base.util.Utils: the message services' helpers that turn conversations into the codes the data source works by
package com.taobao.message.service.base.util;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * The codes to mark read, and the extra values that go with them to the data source (none here).
     */
    public static class ConverSationReadedModel {
        public List<ConversationCode> ccCodes = new ArrayList<>();
        public Map<String, Object> ext = new HashMap<>();
    }

    /**
     * The conversations' codes, in order; conversations without a code are skipped.
     */
    public static List<ConversationCode> conversationList2Code(List<Conversation> conversations) {
        List<ConversationCode> codes = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getConvCode() != null) {
                    codes.add(conversation.getConvCode());
                }
            }
        }
        return codes;
    }

    public static ConverSationReadedModel conversationList2Code4Readed(List<Conversation> conversations) {
        ConverSationReadedModel model = new ConverSationReadedModel();
        model.ccCodes = conversationList2Code(conversations);
        return model;
    }
}
