// Stand-in for com.tmall.android.dai.internal.database.Database, a class that the first commit uses and holds in no file of its package, written from its callers: the on-device AI engine's database, here a local SQLite file (dai.db) that takes inserts and updates into the tables the engine has made (the engine is not rebuilt, so it makes none and a write to a missing table gives -1).
package com.tmall.android.dai.internal.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tmall.android.dai.DaiEngine;

import java.io.File;

public class Database {
    private SQLiteDatabase db;

    private synchronized SQLiteDatabase open() {
        if (db == null && DaiEngine.getConfig() != null && DaiEngine.getConfig().context != null) {
            File file = DaiEngine.getConfig().context.getDatabasePath("dai.db");
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return db;
    }

    public long insert(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        SQLiteDatabase database = open();
        if (database == null) {
            return -1;
        }
        return database.insertWithOnConflict(table, nullColumnHack == null || nullColumnHack.isEmpty() ? null : nullColumnHack, values, conflictAlgorithm);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        SQLiteDatabase database = open();
        if (database == null) {
            return -1;
        }
        try {
            return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
