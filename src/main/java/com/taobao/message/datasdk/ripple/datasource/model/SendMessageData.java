/*
 * Request data for sending messages: the Message list plus an extInfo map, both set by the
 * constructor and stored by reference. Getters and setters forward to the static $ipChange when it
 * is non-null and otherwise read or write the fields.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 *
 * sendMessage Data
 */

public class SendMessageData {
    public static transient volatile IpChange $ipChange;
    private List<Message> messages;
    private Map<String,Object> extInfo;
    /**
     * Takes both values as given; a null list or map is stored without complaint.
     */
    public SendMessageData(List<Message> messages,Map<String,Object> extInfo){
        this.messages = messages;
        this.extInfo = extInfo;
    }
    public List<Message> getMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMessages.()Ljava/util/List;", new Object[]{this});
        }
        return messages;
    }

    public void setMessages(List<Message> messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessages.(Ljava/util/List;)V", new Object[]{this, messages});
            return;
        }
        this.messages = messages;
    }

    /**
     * Returns the stored map itself, so changes made through it are visible to every holder of
     * this object.
     */
    public Map<String,Object> getExtInfo(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        return extInfo;
    }

    public void setExtInfo(Map<String,Object> extInfo){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
            return;
        }
        this.extInfo = extInfo;
    }
    /**
     * Prints both fields; a null list or map appears as "null".
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "SendMessageData{" +
                "messages=" + messages +
                ", extInfo=" + extInfo +
                '}';
    }
}
