/*
 * Opens the SQLite database app_info_center at schema version 1 and, when it is first created,
 * drops the old cached_app_info table and creates cached_app_info2 keyed by appId.
 */
package com.alibaba.triver.center.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class AppInfoDbHelper extends SQLiteOpenHelper {
    public AppInfoDbHelper(@Nullable Context context) {
        super(context, "app_info_center", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS cached_app_info");
        db.execSQL("CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY,appInfo TEXT,lastUsedTimeStamp INTEGER,lastRequestTimeStamp INTEGER,version TEXT, type TEXT, extra TEXT)");
    }

    /**
     * Nothing is migrated on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
