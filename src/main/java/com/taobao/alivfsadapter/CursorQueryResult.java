/*
 * Wraps an Android Cursor as a QueryResult so callers can step through rows and read columns
 * without using the Cursor API. Each method first checks the static $ipChange hook and, when one
 * is installed, hands the call to it. Otherwise the method forwards straight to the cursor.
 */
package com.taobao.alivfsadapter;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CursorQueryResult extends QueryResult {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by SqliteDatabase.rawQuery right after construction. Every accessor dereferences it, so
     * it must be assigned before any call.
     */
    public Cursor cursor;

    @Override
    public void close() {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            this.$ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }
        // Closing releases the cursor, and no other method may be used on this result afterwards.
        cursor.close();
    }

    @Override
    public boolean moveToNext() {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (Boolean)this.$ipChange.ipc$dispatch("b.()Z",new Object[]{this});
        }
        // A fresh cursor sits before the first row, so the first call moves to row zero. A return
        // of false means there are no more rows.
        return cursor.moveToNext();
    }

    @Override
    public long getLong(int column) {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return ((Number)this.$ipChange.ipc$dispatch("a.(I)J",new Object[]{this,column})).longValue();
        }
        return cursor.getLong(column);
    }

    @Override
    public String getString(int column) {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (String)this.$ipChange.ipc$dispatch("b.(I)Ljava/lang/String;",new Object[]{this,column});
        }
        return cursor.getString(column);
    }

    @Override
    public byte[] getBlob(int column) {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (byte[])this.$ipChange.ipc$dispatch("c.(I)[B",new Object[]{this,column});
        }
        return cursor.getBlob(column);
    }

    // Hot-patch hook for super calls; no super method is exposed, so every lookup fails.
    public static Object ipc$super(CursorQueryResult result, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/alivfsadapter/g"));
    }

}
