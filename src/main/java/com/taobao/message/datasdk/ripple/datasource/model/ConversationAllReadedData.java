/*
 * Carries a list of conversations together with an ext map as one serializable value. The
 * constructor keeps both references as passed, and any holder can reassign the public fields
 * afterwards.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.conversation.model.Conversation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConversationAllReadedData implements Serializable {
    public List<Conversation> conversationList;
    public Map<String, Object> extInfo;

    public ConversationAllReadedData(List<Conversation> conversationList, Map<String, Object> extInfo) {
        this.conversationList = conversationList;
        this.extInfo = extInfo;
    }
}
