/*
 * Holds the conversation codes to delete together with an ext map. The constructor sets both at
 * once, and the setters may replace either later, with no copying or checks.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.List;
import java.util.Map;

public class DeleteConversationData {

    private List<ConversationCode> conversationCodes;

    private Map<String, Object> extInfo;

    public DeleteConversationData(List<ConversationCode> conversationCodes, Map<String, Object> extInfo) {
        this.conversationCodes = conversationCodes;
        this.extInfo = extInfo;
    }

    public List<ConversationCode> getConversationCodes() {
        return conversationCodes;
    }

    public void setConversationCodes(List<ConversationCode> conversationCodes) {
        this.conversationCodes = conversationCodes;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Concatenation renders each field through its own toString, or prints null for an unset
     * field, so the output depends on how the list elements and the map render themselves.
     */
    @Override
    public String toString() {
        return "DeleteConversationData{" +
                "conversationCodes=" + conversationCodes +
                ", extInfo=" + extInfo +
                '}';
    }
}
