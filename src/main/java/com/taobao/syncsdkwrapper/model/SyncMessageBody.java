/*
 * Holds a message body's data type, sync ID, unique ID and an open-ended ext map, all public and
 * unchecked. toString prints each field, quoting the strings, so an unset one appears as 'null'.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class SyncMessageBody
{
    public static transient volatile IpChange $ipChange;
    public Map<String, Object> ext;
    public String syncDataType;
    public String syncID;
    public String uniqID;

    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        return "SyncMessageBody{syncDataType='" + syncDataType + '\'' + ", syncID='" + syncID + '\'' + ", uniqID='" + uniqID + '\'' + ", ext=" + ext + '}';
    }
}
