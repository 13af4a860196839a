/*
 * Implements DatabaseFactory by building a new SqliteDatabase on every open call, passing the
 * name, the optional MOVer and the version through unchanged. Both overloads first check the
 * static $ipChange hook; when it is set, they hand the call to ipc$dispatch and return its result
 * cast to Database2.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public class SqliteDatabaseFactory extends DatabaseFactory {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.alivfsadapter.DatabaseFactory
    public Database2 open(String dbName, int version) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Database2) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lcom/taobao/alivfsadapter/d;", new Object[]{this, dbName, Integer.valueOf(version)});
        }
        // Nothing is cached, so opening one name twice yields two separate objects.
        return new SqliteDatabase(dbName, version);
    }

    @Override // com.taobao.alivfsadapter.DatabaseFactory
    public Database2 open(String dbName, String MOVer, int version) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Database2) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Lcom/taobao/alivfsadapter/d;", new Object[]{this, dbName, MOVer, Integer.valueOf(version)});
        }
        return new SqliteDatabase(dbName, MOVer, version);
    }
}
