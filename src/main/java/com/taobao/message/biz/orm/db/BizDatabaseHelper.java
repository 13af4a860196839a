/*
 * Opens a per-identifier SQLite database at schema version 3 through greenDAO's open helper. On
 * creation it builds every DAO table, and on upgrade it runs the automatic table upgrade. After
 * either step it notifies the optional change listener, so listeners only hear of schema work once
 * it is done.
 */
package com.taobao.message.biz.orm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.biz.orm.dao.DaoMaster;
import com.taobao.message.kit.util.MessageLog;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class BizDatabaseHelper extends DatabaseOpenHelper {


    private static final String DB_NAME = "bizDB";
    private BizDatabaseChangeListener listener;

    public BizDatabaseHelper(Context context, BizDatabaseChangeListener listener, String identifier) {
        // The file name joins the fixed prefix and the identifier, so identifier "abc" opens
        // "bizDB_abc" and each identifier gets its own database file.
        super(context, DB_NAME + "_" + identifier, null, 3);
        this.listener = listener;
        if (MessageLog.isDebug()){
            MessageLog.d(TAG, "MsgCenterDatabaseHelper init");
        }
    }

    private static final String TAG = "BizDatabaseHelper";

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (MessageLog.isDebug()){
            MessageLog.d(TAG, "Creating tables for schema version 3");
        }
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        if (listener != null){
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(
            SQLiteDatabase db, int oldVersion, int newVersion) {
        if (MessageLog.isDebug()){
            MessageLog.d(TAG, "onUpgrade  oldVersion: " + oldVersion + " newVersion: " + newVersion);
        }
        // Tables are upgraded before the listener hears of the drop and the change, with
        // isDowngrade passed as false.
        BizDBUpgradeHelper.tableUpgradeAuto(db);
        if (listener != null){
            listener.onDrop(db, oldVersion, newVersion);
        }
        if (listener != null){
            listener.onChange(db, oldVersion, newVersion,false);
        }
    }

    private void createAllTable(SQLiteDatabase db){
        onCreate(db);
    }
}
