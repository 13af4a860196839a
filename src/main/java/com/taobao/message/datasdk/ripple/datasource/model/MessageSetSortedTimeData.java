/*
 * Public-field holder that pairs a message list with an int type, a FetchType and an isMock flag.
 * Two constructors differ only in whether they set isMock. Only toString checks $ipChange.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * @Title: MessageSetSortedTimeData
 */

public class MessageSetSortedTimeData {
    public static transient volatile IpChange $ipChange;
    public int type;
    public List<Message> messages;
    public FetchType fetchType;
    /**
     * Stays false when the three-argument constructor is used; only the four-argument form changes
     * it.
     */
    public boolean isMock = false;

    public MessageSetSortedTimeData(int type,FetchType fetchType,List<Message> messages){
        this.type = type;
        this.fetchType = fetchType;
        this.messages = messages;
    }

    public MessageSetSortedTimeData(int type,FetchType fetchType,List<Message> messages,boolean isMock){
        this.type = type;
        this.fetchType = fetchType;
        this.messages = messages;
        this.isMock = isMock;
    }

    /**
     * Prints type, fetchType and messages; isMock is left out of the text.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return  "MessageSetSortedTimeData{" +
                "type=" + this.type +
                ", fetchType=" + this.fetchType +
                ", messages=" + messages +
                '}';
    }
}
