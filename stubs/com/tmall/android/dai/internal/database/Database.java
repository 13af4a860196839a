// Stand-in for com.tmall.android.dai.internal.database.Database, a class that the first commit uses and holds in no file of its package, written from its callers: the on-device AI engine's database (the engine is not rebuilt and makes no tables, so no file is opened and an insert or update gives -1).
package com.tmall.android.dai.internal.database;

import android.content.ContentValues;

public class Database {
    public long insert(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return -1;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return -1;
    }
}
