/*
 * Default creator that builds a new WxSQLiteDatabaseImpl on each call, passing the name, version
 * and notify callback through. Building it does not open the file; SQLiteOpenHelper opens it,
 * running onCreate or onUpgrade as needed, on first database access.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class DatabaseCreator implements IYWSQLiteDatabaseCreator {

    public static transient volatile IpChange $ipChange;

    @Override
    public IYWSQLiteDatabase createYWSQLiteDatabase(Context context,
                                                    String dbName, int version, IYWSQLiteDatabaseCreateNotify createNotify) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (IYWSQLiteDatabase)ipChange.ipc$dispatch("createYWSQLiteDatabase.(Landroid/content/Context;Ljava/lang/String;ILcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabaseCreateNotify;)Lcom/taobao/message/ui/expression/wangxin/olddb/IYWSQLiteDatabase;",new Object[]{this,context,dbName,new Integer(version),createNotify});
        }
        IYWSQLiteDatabase database = new WxSQLiteDatabaseImpl(context,
                dbName, version, createNotify);
        return database;
    }

}
