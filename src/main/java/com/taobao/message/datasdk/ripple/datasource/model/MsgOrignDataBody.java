/*
 * A BaseMsgBody subclass that carries one raw string, msgData. The getter and setter forward to
 * the static $ipChange when it is set.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

/**
 * 基础的msgbody 只有一个msgData String类型
 */

public class MsgOrignDataBody extends BaseMsgBody{
    public static transient volatile IpChange $ipChange;
    private String msgData;

    /**
     * Stores the string as given; null and empty values are accepted.
     */
    public MsgOrignDataBody(String msgData){
        this.msgData = msgData;
    }
    public String getMsgData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMsgData.()Ljava/lang/String;", new Object[]{this});
        }
        return msgData;
    }

    public void setMsgData(String msgData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMsgData.(Ljava/lang/String;)V", new Object[]{this, msgData});
            return;
        }
        this.msgData = msgData;
    }
}
