package com.taobao.message.datasdk.orm.db.monitor;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;

public class DBErrorHandler implements DatabaseErrorHandler {

    /**
     * When set, each method passes its name, signature and arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The method invoked when database corruption is detected.
     * @param dbObj the {@link SQLiteDatabase} object representing the database on which corruption
     * is detected.
     */
    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        IpChange ipChange = $ipChange;
        // With no $ipChange, a corruption report reaches this method and nothing is logged,
        // repaired or deleted.
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCorruption.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, dbObj});
            return;
        }
    }
}
