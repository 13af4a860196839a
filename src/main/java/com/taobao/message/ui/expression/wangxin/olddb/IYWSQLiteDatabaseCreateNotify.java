/*
 * Callbacks that receive the wrapper database when the store is first created or when its version
 * changes.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

public interface IYWSQLiteDatabaseCreateNotify {
    
    public void onCreate(IYWSQLiteDatabase database);

    public void onUpgrade(IYWSQLiteDatabase db, int oldVersion, int newVersion);

}
