/*
 * Adapts an Android database Cursor to RowCursor, so callers can step through rows and read long,
 * string and blob columns by index. Each method first checks the static $ipChange hook: a non-null
 * IpChange receives the call through ipc$dispatch with a descriptor string and the arguments, and
 * its result is cast back to the return type. Otherwise the call goes straight to the wrapped
 * cursor.
 */
package com.taobao.alivfsadapter;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;

public class AndroidRowCursor extends RowCursor {
    public static transient volatile IpChange $ipChange;
    /**
     * Must be set before any method runs, since every path that skips the hook dereferences it.
     */
    public Cursor cursor;


    @Override // com.taobao.alivfsadapter.RowCursor
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            this.cursor.close();
        }
    }

    @Override // com.taobao.alivfsadapter.RowCursor
    public boolean moveToNext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        // An Android Cursor returns false here once it moves past the last row, so loops call this
        // before each read.
        return this.cursor.moveToNext();
    }

    @Override // com.taobao.alivfsadapter.RowCursor
    public long getLong(int idx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[]{this, Integer.valueOf(idx)})).longValue();
        }
        return this.cursor.getLong(idx);
    }

    @Override // com.taobao.alivfsadapter.RowCursor
    public String getString(int idx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(idx)});
        }
        return this.cursor.getString(idx);
    }

    @Override // com.taobao.alivfsadapter.RowCursor
    public byte[] getBlob(int idx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("c.(I)[B", new Object[]{this, Integer.valueOf(idx)});
        }
        return this.cursor.getBlob(idx);
    }
}
