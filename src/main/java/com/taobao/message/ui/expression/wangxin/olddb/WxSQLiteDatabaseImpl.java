/*
 * Adapts SQLiteOpenHelper to IYWSQLiteDatabase: each interface call fetches a SQLiteDatabase
 * through getDatabase and forwards to the method of the same name. The helper's onCreate and
 * onUpgrade hand this object to the notify callback, so schema code uses the same interface as
 * normal code. While a callback runs, tempDB holds the database the helper passed in, and
 * getDatabase returns it instead of reopening. Outside callbacks, reads use getReadableDatabase
 * and writes use getWritableDatabase.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class WxSQLiteDatabaseImpl extends SQLiteOpenHelper implements
        IYWSQLiteDatabase {

    public static transient volatile IpChange $ipChange;

    /**
     * Receives onCreate and onUpgrade. Both call it without a null check, so the creator must
     * supply one before the database is first opened.
     */
    public IYWSQLiteDatabaseCreateNotify callback = null;

    /**
     * Non-null only while a create or upgrade callback is running.
     */
    private SQLiteDatabase tempDB = null;

    public WxSQLiteDatabaseImpl(Context context, String name, int version,
                                IYWSQLiteDatabaseCreateNotify callback) {
        // A null CursorFactory gives the default cursors; the file is not opened until the first
        // getDatabase call.
        super(context, name, null, version);
        this.callback = callback;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V",new Object[]{this,db});
            return;
        }
        // tempDB is set before the callback because calling getWritableDatabase from inside
        // onCreate makes SQLiteOpenHelper throw IllegalStateException for a recursive open. It is
        // reset afterwards so later calls go through the helper again.
        tempDB = db;
        this.callback.onCreate(this);
        tempDB = null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V",new Object[]{this,db,new Integer(oldVersion), new Integer(newVersion)});
            return;
        }
        tempDB = db;
        // Uses the same bracketing as onCreate, for version changes; the callback receives
        // oldVersion and newVersion unchanged.
        this.callback.onUpgrade(this, oldVersion, newVersion);
        tempDB = null;
    }

    @Override
    public void beginTransaction() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("beginTransaction.()V",new Object[]{this});
            return;
        }
        // Transaction calls pass false, so begin, mark and end all act on the same writable
        // database instance.
        getDatabase(false).beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setTransactionSuccessful.()V",new Object[]{this});
            return;
        }
        getDatabase(false).setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("endTransaction.()V",new Object[]{this});
            return;
        }
        getDatabase(false).endTransaction();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("insert.(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",new Object[]{this,table,nullColumnHack,values})).longValue();
        }
        // As with SQLiteDatabase.insert, a failure gives -1 rather than an exception;
        // insertOrThrow below throws instead.
        return getDatabase(false).insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack,
                              ContentValues values) throws SQLException {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("insertOrThrow.(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",new Object[]{this,table,nullColumnHack,values})).longValue();
        }
        return getDatabase(false).insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("delete.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)I",new Object[]{this,table,whereClause,whereArgs})).intValue();
        }
        return getDatabase(false).delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("update.(Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I",new Object[]{this,table,values,whereClause,whereArgs})).intValue();
        }
        return getDatabase(false).update(table, values, whereClause, whereArgs);
    }

    @Override
    public long replace(String table, String nullColumnHack,
                        ContentValues initialValues) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("replace.(Ljava/lang/String;Ljava/lang/String;Landroid/content/ContentValues;)J",new Object[]{this,table,nullColumnHack,initialValues})).longValue();
        }
        // replace deletes any row that conflicts on a unique key, then inserts, returning the new
        // row id or -1.
        return getDatabase(false).replace(table, nullColumnHack, initialValues);
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("execSQL.(Ljava/lang/String;)V",new Object[]{this,sql});
            return;
        }
        getDatabase(false).execSQL(sql);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Cursor)ipChange.ipc$dispatch("rawQuery.(Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;",new Object[]{this,sql,selectionArgs});
        }
        // Queries ask for a readable database, which SQLiteOpenHelper may open read-only if a
        // writable one cannot be opened.
        return getDatabase(true).rawQuery(sql, selectionArgs);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Cursor)ipChange.ipc$dispatch("query.(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;",new Object[]{this,table,columns,selection,selectionArgs,sortOrder});
        }

        // groupBy and having are passed as null; the interface has no parameters for them.
        return getDatabase(true).query(table, columns, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public void closeDB() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("closeDB.()V",new Object[]{this});
            return;
        }
        // Closes any database the helper has open; a later call through getDatabase reopens it.
        super.close();
    }

    private SQLiteDatabase getDatabase(boolean isQuery) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (SQLiteDatabase)ipChange.ipc$dispatch("getDatabase.(Z)Landroid/database/sqlite/SQLiteDatabase;",new Object[]{this,new Boolean(isQuery)});
        }
        // tempDB takes priority whenever it is set, whatever isQuery says, so callbacks read and
        // write the database being created or upgraded.
        return tempDB != null ? tempDB
                : (isQuery ? getReadableDatabase() : getWritableDatabase());
    }

}
