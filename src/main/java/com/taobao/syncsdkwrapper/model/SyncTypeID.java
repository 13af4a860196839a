/*
 * Names a sync type by an integer namespace and a string name, both public and mutable. The
 * no-argument constructor leaves namespace 0 and name null.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SyncTypeID
{
    public static transient volatile IpChange $ipChange;
    public String name;
    public int namespace = 0;

    public SyncTypeID() {}

    public SyncTypeID(int namespace, String name)
    {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * With no equals or hashCode defined here, maps keyed by SyncTypeID match keys by identity,
     * not by namespace and name.
     */
    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        return "SyncTypeID{namespace=" + namespace + ", name='" + name + '\'' + '}';
    }
}
