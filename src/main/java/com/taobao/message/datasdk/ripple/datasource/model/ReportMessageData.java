/*
 * Request data for reporting messages: a type string, an optional name, and the Message list. It
 * has the same shape as the conversation report, with messages in place of conversations. The
 * two-argument constructor leaves name null. Each accessor forwards to the static $ipChange when
 * it is non-null and otherwise uses its field.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 *
 * reportMessage Data
 */

public class ReportMessageData {
    public static transient volatile IpChange $ipChange;
    /**
     * Given by both constructors and not checked here.
     */
    private String type;
    /**
     * Remains null when the two-argument constructor is used and setName is never called.
     */
    private String name;
    private List<Message> messages;

    public ReportMessageData(String type,List<Message> messages){
        this.type = type;
        this.messages = messages;
    }

    /**
     * Three-argument form that fills name as well.
     */
    public ReportMessageData(String type,String name,List<Message> messages){
        this.type = type;
        this.name = name;
        this.messages = messages;
    }
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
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

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    /**
     * Prints type in single quotes and the message list; name does not appear, so two reports that
     * differ only by name print the same.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "ReportMessageData{" +
                "type='" + type + '\'' +
                ", messages=" + messages +
                '}';
    }
}
