/*
 * Serializable result of a local message save: a public success flag plus the affected Message
 * list. Both are set by the constructor and stay publicly writable afterwards.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: LocalMessageSaveResult
 */

public class LocalMessageSaveResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean isSuccess;
    public List<Message> messages;

    public LocalMessageSaveResult(boolean isSuccess, List<Message> messages){
        this.isSuccess = isSuccess;
        this.messages = messages;
    }

}
