// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData: the native IM engine's update of one message (its key, its conversation and the field values to write)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class MessageUpdateData implements java.io.Serializable {
    private MsgCode code;
    private String conversationCode;
    private final Map<String, Object> updateValue = new HashMap<>();

    public MsgCode getCode() {
        return code;
    }

    public void setCode(MsgCode code) {
        this.code = code;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public void setConversationCode(String conversationCode) {
        this.conversationCode = conversationCode;
    }

    public Map<String, Object> getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String key, Object value) {
        updateValue.put(key, value);
    }

    /** The field values to write, in place of those set before. */
    public void setUpdate(Map<String, Object> update) {
        updateValue.clear();
        updateValue.putAll(update);
    }
}
