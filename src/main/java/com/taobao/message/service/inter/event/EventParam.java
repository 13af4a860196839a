/*
 * Carries the common fields passed with an event (namespace, event type, business type, account,
 * unique id and a JSON body) and renders them as one line for logging in toString; when the static
 * $ipChange hook is set, toString hands the call to ipc$dispatch instead.
 */
package com.taobao.message.service.inter.event;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 方法的公有参数部分
 */
public class EventParam implements Serializable{
    public static transient volatile IpChange $ipChange;

    public int namespace;

    public int eventType;

    public String bizType;
    /**
     * 账号 id
     */
    public String accountId;

    public String uniqueId;

    public JSONObject body;

    @Override
    public String toString() {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", objArr);
        }
        return "EventParam{" +
                "namespace=" + namespace +
                ", eventType=" + eventType +
                ", bizType='" + bizType + '\'' +
                ", accountId='" + accountId + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", body=" + body +
                '}';
    }
}
