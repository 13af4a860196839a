/*
 * Declares the database operations the adapter exposes: raw queries that return a QueryResult, SQL
 * statements with optional bind arguments, and closing.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Database2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Both constructors ignore their arguments, so a subclass must keep any path or version it
     * needs.
     */
    public Database2(String path, int version) {
    }

    public Database2(String path, String alivfsSummary, int version) {
    }

    public abstract QueryResult rawQuery(String query) throws Exception;

    public abstract QueryResult rawQuery(String query, Object[] bindArgs) throws Exception;

    public abstract boolean execSQL(String sql) throws Exception;

    public abstract boolean execSQL(String sql, Object[] bindArgs) throws Exception;

    public abstract int close();
}
