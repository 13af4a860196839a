/*
 * Abstract row reader: callers advance with moveToNext, read typed columns by index, and close it
 * when done.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class RowCursor {
    public static transient volatile IpChange $ipChange;

    public abstract void close();

    public abstract long getLong(int idx);

    public abstract boolean moveToNext();

    public abstract String getString(int idx);

    public abstract byte[] getBlob(int idx);
}
