/*
 * Builds a wrapper database for a given name and version, wiring in the create/upgrade callback.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import android.content.Context;

public interface IYWSQLiteDatabaseCreator {
    
    public IYWSQLiteDatabase createYWSQLiteDatabase(Context context, String dbName, int version, IYWSQLiteDatabaseCreateNotify createNotify);

}
