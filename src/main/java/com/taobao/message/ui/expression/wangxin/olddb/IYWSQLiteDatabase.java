/*
 * Database operations that the wrapped SQLite store exposes, mirroring the SQLiteDatabase calls of
 * the same names, with closeDB for shutdown.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

public interface IYWSQLiteDatabase {

    long insert(String table, String nullColumnHack,
                ContentValues values);

    int delete(String table, String whereClause,String[] whereArgs);
    
    void execSQL(String sql) throws SQLException ;

    int update(String table,
            ContentValues values, String whereClause, String[] whereArgs);

    /**
     * Calls follow the SQLiteDatabase order: begin, then setTransactionSuccessful on success, then
     * endTransaction, which commits only if the transaction was marked successful.
     */
    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    long replace(String table, String nullColumnHack, ContentValues values);

    Cursor rawQuery(String sql, String[] selectionArgs);

    /**
     * There are no groupBy or having parameters; the implementation passes null for both.
     */
    Cursor query(String table,
            String[] columns, String selection,
            String[] selectionArgs, String orderBy);

    void closeDB();
    
    long insertOrThrow(String table, String nullColumnHack,
                       ContentValues values) throws SQLException;

}
