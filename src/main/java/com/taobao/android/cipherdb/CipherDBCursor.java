/*
 * Walks the rows of a statement handle returned by CipherDB.execQuery through static
 * CipherDBBridge calls. step must return true before a column getter is used: the first step runs
 * the query and moves to the first row, each later one moves on, and the result is false after the
 * last row. Getters catch only Error, setting the handle to 0 and returning 0, null or -1, while a
 * CipherDBException, such as reading with no current row, reaches the caller. close releases the
 * statement and must be called when done.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

public class CipherDBCursor {

    /**
     * When set, each method hands its call to ipc$dispatch and returns that result.
     */
    public transient static  volatile IpChange $ipChange;
    /**
     * Values returned by the bridge's getColumnType: 1 to 4 equal android's Cursor field types,
     * and NULL is 5.
     */
    public static final int TYPE_INTEGER     = 1;
    public static final int TYPE_FLOAT       = 2;
    public static final int TYPE_TEXT        = 3;
    public static final int TYPE_BLOB        = 4;
    public static final int TYPE_NULL        = 5;
    /**
     * 0 after close or after an Error; the bridge's closeStatement ignores 0.
     */
    public long statementHandle = 0;
    public boolean threadSafe = false;

    public CipherDBCursor(long statementHandle) {
        this.statementHandle = statementHandle;
    }

    public long getStatementHandle() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("a.()J", objects)).longValue();
        }

        return statementHandle;
    }

    /**
     * The handle becomes 0 on every path, so a second close only passes 0 to the bridge, which
     * returns 0.
     */
    public int close() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("b.()I", objects)).intValue();
        }

        int errCode = 0;
        try {
            errCode = CipherDBBridge.closeStatement(statementHandle, threadSafe);
        }catch (Error er){
            statementHandle = 0;
        }
        statementHandle = 0;
        return errCode;
    }

    /**
     * Returns false both at the end of the rows and on a CipherDBException, so the result alone
     * does not tell them apart.
     */
    public boolean step() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return (boolean)ipChanger.ipc$dispatch("c.()Z", objects);
        }

        boolean moveToFirst = false;
        try {
            moveToFirst = CipherDBBridge.execStepStatement(statementHandle, threadSafe);
        } catch (CipherDBException exception) {
            moveToFirst = false;
        }catch (Error er){
            statementHandle = 0;
        }
        return moveToFirst;
    }

    /**
     * Returns 0 when an Error is thrown.
     */
    public long getColumnLong(int columnIndex) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(columnIndex)};
            return ((Number)ipChanger.ipc$dispatch("a.(I)J", objects)).longValue();
        }

        long columnValue = 0;
        try {
            columnValue = CipherDBBridge.getColumnLong(statementHandle, threadSafe, columnIndex);
        }catch (Error er){
            statementHandle = 0;
        }
        return columnValue;
    }

    public String getColumnString(int columnIndex) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(columnIndex)};
            return (String)ipChanger.ipc$dispatch("b.(I)Ljava/lang/String;", objects);
        }

        String columnValue = null;
        try {
            columnValue = CipherDBBridge.getColumnString(statementHandle, threadSafe, columnIndex);
        }catch (Error er){
            statementHandle = 0;
        }
        return columnValue;
    }

    public byte[] getColumnBytes(int columnIndex) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(columnIndex)};
            return (byte[])ipChanger.ipc$dispatch("c.(I)[B", objects);
        }

        byte[] columnValue = null;
        try {
            columnValue = CipherDBBridge.getColumnBytes(statementHandle, threadSafe, columnIndex);
        }catch (Error er){
            statementHandle = 0;
        }
        return columnValue;
    }

    /**
     * Runs the query if it has not run yet; returns -1 when an Error is thrown.
     */
    public int getColumnCount() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("d.()I", objects)).intValue();
        }

        int count = -1;
        try {
            count =  CipherDBBridge.getColumnCount(statementHandle, threadSafe);
        }catch (Error er){
            statementHandle = 0;
        }
        return count;
    }

}
