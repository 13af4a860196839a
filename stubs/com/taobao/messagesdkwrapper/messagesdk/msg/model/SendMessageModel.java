// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel: a message the native IM engine is asked to send (its conversation, type and content, its ext fields, its device-only fields and its receivers)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMessageModel {
    private final String conversationCode;
    private final int msgType;
    private final Map<String, Object> content = new HashMap<>();
    private String summary;
    private Map<String, String> ext;
    private Map<String, Object> localExt;
    private List<Target> receivers;

    public SendMessageModel(String conversationCode, int msgType) {
        this.conversationCode = conversationCode;
        this.msgType = msgType;
    }

    public SendMessageModel(String conversationCode, int msgType, Map<String, Object> originalData, String summary,
                            Map<String, String> ext, Map<String, Object> localExt, List<Target> receivers) {
        this(conversationCode, msgType);
        if (originalData != null) {
            content.putAll(originalData);
        }
        this.summary = summary;
        this.ext = ext;
        this.localExt = localExt;
        this.receivers = receivers;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public int getMsgType() {
        return msgType;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    /** The content, as the engine's message calls it. */
    public Map<String, Object> getOriginalData() {
        return content;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, Object> localExt) {
        this.localExt = localExt;
    }

    public List<Target> getReceivers() {
        return receivers;
    }
}
