/*
 * Holds one sync message: three integer header fields, a SyncMessageBody and a business data
 * string. All fields are public and unchecked, and toString prints each of them, nesting the
 * body's own toString.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SyncMessage {
    public static transient volatile IpChange $ipChange;

    public String bizData;
    public int serializeType = 0;
    public SyncMessageBody syncBody;
    public int syncMsgType = 0;
    public int version = 0;

    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        return "SyncMessage{serializeType=" + serializeType + ", syncBody=" + syncBody + ", syncMsgType=" + syncMsgType + ", version=" + version + ", bizData='" + bizData + '\'' + '}';
    }
}
