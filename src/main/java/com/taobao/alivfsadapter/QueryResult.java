/*
 * Row-reading contract: advance with moveToNext, read columns by index as a long, string or blob,
 * then close.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class QueryResult {
    public static transient volatile IpChange $ipChange;

    public abstract void close();

    public abstract boolean moveToNext();

    public abstract long getLong(int i);

    public abstract String getString(int i);

    public abstract byte[] getBlob(int i);
}
