/*
 * Adapts a CipherDBCursor for row-by-row reading. moveToNext advances through step, and getLong,
 * getString and getBlob read a column of the current row by index. close shuts the wrapped cursor,
 * then runs the DeferredAction registered through setCloseListener if one is set. Each method
 * first reads the static $ipChange hook. When it holds an IpChange, the call and its arguments go
 * to ipc$dispatch and the method's own body is skipped; a null hook fails instanceof, so the body
 * runs.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cipherdb.CipherDBCursor;

/**
 * Wraps a CipherDBCursor and can run one callback after the cursor is closed.
 */
public class DbCursor {
    public static transient volatile IpChange $ipChange;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_BLOB = 4;
    public static final int TYPE_NULL = 5;

    /**
     * Holds at most one action. A later setCloseListener replaces the earlier one, and passing
     * null means close runs nothing extra.
     */
    private DeferredAction closeListener;
    public CipherDBCursor cipherCursor = null;

    public DbCursor(CipherDBCursor cursor) {
        this.cipherCursor = cursor;
    }

    public void setCloseListener(DeferredAction listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/t;)V", new Object[]{this, listener});
        } else {
            closeListener = listener;
        }

    }

    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The wrapped cursor is closed before the listener runs, so the listener sees a closed
            // cursor, and if this close throws the listener does not run.
            cipherCursor.close();
            if (closeListener != null) {
                closeListener.perform();
            }
        }

    }

    public boolean moveToNext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        } else {
            return cipherCursor.step();
        }

    }

    public long getLong(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The column index is boxed because ipc$dispatch takes an Object array, and the
            // returned value is unboxed through Number.
            return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[]{this, new Integer(columnIndex)})).longValue();
        }
        return cipherCursor.getColumnLong(columnIndex);
    }

    public String getString(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, new Integer(columnIndex)});
        }
        return cipherCursor.getColumnString(columnIndex);
    }

    public byte[] getBlob(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("c.(I)[B", new Object[]{this, new Integer(columnIndex)});
        }
        return cipherCursor.getColumnBytes(columnIndex);
    }
}
