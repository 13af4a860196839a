/*
 * Pairs a SyncTypeID with a sync ID, a business data type and business data, all public and
 * unchecked. toString prints each field, and unset strings appear as 'null' inside quotes.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SyncNtfStatistics
{
    public static transient volatile IpChange $ipChange;
    public String bizData;
    public String bizDataType;
    public String syncID;
    public SyncTypeID syncTypeID;

    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        return "SyncNtfStatistics{syncTypeID=" + syncTypeID + ", syncID='" + syncID + '\'' + ", bizDataType='" + bizDataType + '\'' + ", bizData='" + bizData + '\'' + '}';
    }
}
