/*
 * A serializable chat message record holding namespace, event type, content, timestamp and extra
 * JSON parameters, each with a getter and setter. Every accessor first reads the shared static
 * $ipChange; when it is set, the call is passed to it and the field is neither read nor written
 * here, otherwise the field is used directly.
 */
package com.taobao.homeai.message.accs.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatMessageModel implements Serializable {
    /**
     * Shared by all instances; while null, instanceof is false and every accessor falls through to
     * plain field access.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The fields are public, so direct reads and writes skip the $ipChange check that the
     * accessors perform.
     */
    public String nameSpace;
    public String eventType;
    public ChatContent content;
    public String timestamp;
    public JSONObject extParams;

    public String getNameSpace() {
        // Copying the volatile field into a local means the null test and the dispatch use the
        // same reference even if another thread changes it in between.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The key is the method name followed by its JVM descriptor, here no parameters and a
            // String return; the argument array always begins with this.
            return (String)ipChange.ipc$dispatch("getNameSpace.()Ljava/lang/String;", new Object[]{this});
        }
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Returning right after dispatch means the field is left unchanged whenever $ipChange
            // is set.
            ipChange.ipc$dispatch("setNameSpace.(Ljava/lang/String;)V", new Object[]{this, nameSpace});
            return;
        }
        this.nameSpace = nameSpace;
    }

    public String getEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getEventType.()Ljava/lang/String;", new Object[]{this});
        }
        return eventType;
    }

    public void setEventType(String eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEventType.(Ljava/lang/String;)V", new Object[]{this, eventType});
            return;
        }
        this.eventType = eventType;
    }

    public ChatContent getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Class types appear in descriptors as L, the slash-separated class name, then a
            // semicolon.
            return (ChatContent)ipChange.ipc$dispatch("getContent.()Lcom/taobao/homeai/message/accs/model/ChatContent;", new Object[]{this});
        }
        return content;
    }

    public void setContent(ChatContent content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Lcom/taobao/homeai/message/accs/model/ChatContent;)V", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public String getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getTimestamp.()Ljava/lang/String;", new Object[]{this});
        }
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTimestamp.(Ljava/lang/String;)V", new Object[]{this, timestamp});
            return;
        }
        this.timestamp = timestamp;
    }

    public JSONObject getExtParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("getExtParams.()Lorg/json/JSONObject;", new Object[]{this});
        }
        return extParams;
    }

    public void setExtParams(JSONObject extParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The argument array passes this first, then the new value, matching the order of the
            // descriptor's parameter list.
            ipChange.ipc$dispatch("setExtParams.(Lorg/json/JSONObject;)V", new Object[]{this, extParams});
            return;
        }
        this.extParams = extParams;
    }
}
