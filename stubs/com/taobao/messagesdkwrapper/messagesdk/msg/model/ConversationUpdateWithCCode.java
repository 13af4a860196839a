// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationUpdateWithCCode: a change to the native IM engine's conversation of one code, as the fields to write (delta)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class ConversationUpdateWithCCode {
    private String conversationCode;
    private final Map<String, Object> delta = new HashMap<>();

    public void setConversationCode(String conversationCode) {
        this.conversationCode = conversationCode;
    }

    /** Sets one field of the change. */
    public void setDataValue(String key, Object value) {
        delta.put(key, value);
    }

    public String getConversationCode() {
        return conversationCode;
    }

    /** The fields of the change, by name. */
    public Map<String, Object> getDelta() {
        return delta;
    }
}
