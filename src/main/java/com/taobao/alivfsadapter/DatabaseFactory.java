/*
 * Abstract source of Database2 handles, opened by name and version, with an overload that also
 * takes a MOVer string.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class DatabaseFactory {
    public static transient volatile IpChange $ipChange;

    public abstract Database2 open(String dbName, String MOVer, int version) throws Exception;

    public abstract Database2 open(String dbName, int version) throws Exception;
}
