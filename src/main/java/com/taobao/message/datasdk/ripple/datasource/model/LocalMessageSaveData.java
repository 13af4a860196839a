/*
 * Serializable wrapper around a list of Message objects. The constructor sets the public messages
 * field once, and callers may reassign it directly.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: LocalMessageSaveData
 */
public class LocalMessageSaveData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public List<Message> messages;

    public LocalMessageSaveData(List<Message> messages){
        this.messages = messages;
    }

}
