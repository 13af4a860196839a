/*
 * Outcome of a database operation: an ErrorInfo, an optional cursor and a row count that starts at
 * 0 and that no constructor sets.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

public class DBResult {
    public static transient volatile IpChange $ipChange;

    public ErrorInfo error;
    public DbCursor cursor;
    public int rowCount = 0;

    public DBResult(ErrorInfo error) {
        this.error = error;
    }

    public DBResult(ErrorInfo error, DbCursor cursor) {
        this.error = error;
        this.cursor = cursor;
    }

}
