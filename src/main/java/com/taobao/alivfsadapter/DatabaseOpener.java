/*
 * Abstract factory that opens a Database2 for a path and schema version, optionally passing a
 * summary string through to the database.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class DatabaseOpener {
    public static transient volatile IpChange $ipChange;

    public abstract Database2 openDatabase(String path, int version) throws Exception;

    public abstract Database2 openDatabase(String path, String alivfsSummary, int version) throws Exception;
}
