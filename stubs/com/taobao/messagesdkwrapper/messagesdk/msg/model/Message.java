// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.Message: a message of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.HashMap;
import java.util.Map;

public class Message implements java.io.Serializable {
    private final String conversationCode;
    private final Target sender;
    private Target receiver;
    private final long sendTime;
    private final String summary;
    private final Map<String, Object> originalData;
    private final Map<String, Object> viewMap = new HashMap<>();
    private MsgCode code;
    private int msgType;
    private final Map<String, Object> ext = new HashMap<>();
    private long sortTimeMicrosecond;
    private final Map<String, Object> localExt = new HashMap<>();

    /** An empty message, such as the anchor of a listing, known by its code alone. */
    public Message() {
        this(null, null, 0, null, null);
    }

    public Message(String conversationCode, Target sender, long sendTime, String summary, Map<String, Object> originalData) {
        this.conversationCode = conversationCode;
        this.sender = sender;
        this.sendTime = sendTime;
        this.summary = summary;
        this.originalData = originalData;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public Target getSender() {
        return sender;
    }

    /** Whom the message is for; null until the engine (or the sender) sets it. */
    public Target getReceiver() {
        return receiver;
    }

    public void setReceiver(Target receiver) {
        this.receiver = receiver;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSummary() {
        return summary;
    }

    public Map<String, Object> getOriginalData() {
        return originalData;
    }

    public Map<String, Object> getViewMap() {
        return viewMap;
    }

    /** The key that orders the flow, in microseconds; 0 when the engine gave none. */
    public long getSortTimeMicrosecond() {
        return sortTimeMicrosecond;
    }

    public void setSortTimeMicrosecond(long sortTimeMicrosecond) {
        this.sortTimeMicrosecond = sortTimeMicrosecond;
    }

    /** The message's type (text, image, a template's id...). */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** The message's extension fields, kept with it. */
    public Map<String, Object> getExt() {
        return ext;
    }

    /** Its extension fields, in place of those it had. */
    public void setExt(Map<String, Object> ext) {
        if (ext != this.ext) {
            this.ext.clear();
            if (ext != null) {
                this.ext.putAll(ext);
            }
        }
    }

    /** What only this device keeps with the message (such as its local files), not sent. */
    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    public MsgCode getCode() {
        return code;
    }

    public void setCode(MsgCode code) {
        this.code = code;
    }
}
