/*
 * Outcome of execQuery: a null error means cursor is set, and the caller must close that cursor.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

public class CipherDBQueryResult {

    public transient static  volatile IpChange $ipChange;
    public CipherDBError error;
    public CipherDBCursor cursor;

    public CipherDBQueryResult(CipherDBError dbError, CipherDBCursor cursor) {
        error = dbError;
        this.cursor = cursor;
    }
}
