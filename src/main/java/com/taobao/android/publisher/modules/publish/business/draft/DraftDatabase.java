/*
 * Serializes all draft-table SQL through one process-wide instance that owns a DraftDbHelper.
 * Every insert, delete, update, raw query and raw statement opens the writable database, first
 * makes sure the current user's draft table exists through ensureTable, and then hands the call to
 * SQLiteDatabase and returns its result. Table names come from FlippedDraftDao.getTableName, which
 * changes with the logged-in user, so the check runs on each call and remembers confirmed names in
 * createdTables. When $ipChange is set, each method passes its arguments to it and returns that
 * result instead of running its own body.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import app.media.AppContextHolder;

public class DraftDatabase {
    public static transient volatile IpChange $ipChange;
    /**
     * Table names already confirmed to exist. It is only touched inside ensureTable, which runs
     * under the instance lock of the synchronized callers, so the sqlite_master scan happens at
     * most once per name for the life of this instance.
     */
    private HashMap<String, Boolean> createdTables = new HashMap<>();
    /**
     * Built once, with whatever AppContextHolder.getContext() returns when the singleton is
     * created. The database file itself is only opened later, by getWritableDatabase.
     */
    private DraftDbHelper dbHelper = new DraftDbHelper(AppContextHolder.getContext());

    /**
     * Holds the singleton, which is created when this holder class is first initialized, for
     * example by the first getInstance call. JVM class initialization makes that creation happen
     * once.
     */
    public static class DatabaseHolder {
        public static transient volatile IpChange $ipChange;
        private static DraftDatabase instance = new DraftDatabase();

        public static DraftDatabase getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (DraftDatabase) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/publish/business/draft/d;", new Object[0]);
            }
            return instance;
        }
    }

    private DraftDatabase() {
    }

    public static DraftDatabase getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DraftDatabase) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/publish/business/draft/d;", new Object[0]);
        }
        return DatabaseHolder.getInstance();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
     * FlippedDraftDao.insert stores that value back into the bean.
     */
    public synchronized long insert(String table, ContentValues contentValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/ContentValues;)J", new Object[]{this, table, contentValues})).longValue();
        }
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ensureTable(writableDatabase);
        return writableDatabase.insert(table, null, contentValues);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)I", new Object[]{this, table, whereClause, whereArgs})).intValue();
        }
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ensureTable(writableDatabase);
        return writableDatabase.delete(table, whereClause, whereArgs);
    }

    public synchronized void execSql(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, sql});
            return;
        }
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ensureTable(writableDatabase);
        writableDatabase.execSQL(sql);
    }

    public synchronized int update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I", new Object[]{this, table, contentValues, whereClause, whereArgs})).intValue();
        }
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ensureTable(writableDatabase);
        return writableDatabase.update(table, contentValues, whereClause, whereArgs);
    }

    /**
     * The lock is released on return but the cursor stays open, so the caller must close it.
     * FlippedDraftDao does this through closeCursor after reading every row.
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Cursor) ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;", new Object[]{this, sql, selectionArgs});
        }
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ensureTable(writableDatabase);
        return writableDatabase.rawQuery(sql, selectionArgs);
    }

    /**
     * Creates the current user's draft table on first use if it does not exist yet.
     */
    private void ensureTable(SQLiteDatabase sQLiteDatabase) {
        boolean cached;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FlippedDraftDao.getInstance();
            // The name follows the logged-in user, so after a user switch the new name is not
            // cached yet and gets its own existence check.
            String tableName = FlippedDraftDao.getTableName();
            if (!this.createdTables.containsKey(tableName) || !this.createdTables.get(tableName).booleanValue()) {
                cached = false;
            } else {
                cached = true;
            }
            // A cache hit skips both the scan and the create. Otherwise the table is created only
            // when sqlite_master lacks it. Either way the name is then marked true, so later calls
            // take the cached path.
            if (!cached && !tableExists(sQLiteDatabase, tableName)) {
                sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getCreateTableSql());
                this.createdTables.put(tableName, Boolean.valueOf(true));
            } else {
                this.createdTables.put(tableName, Boolean.valueOf(true));
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, sQLiteDatabase});
        }
    }

    /**
     * Scans every table name in sqlite_master and compares each one with String.equals, so the
     * match is exact and case-sensitive, stopping at the first match. The cursor is closed before
     * returning.
     */
    public static boolean tableExists(SQLiteDatabase sQLiteDatabase, String tableName) {
        boolean exists;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Z", new Object[]{sQLiteDatabase, tableName})).booleanValue();
        }
        Cursor rawQuery = sQLiteDatabase.rawQuery("select name from sqlite_master where type='table' ", null);
        boolean found = false;
        while (true) {
            if (!rawQuery.moveToNext()) {
                exists = found;
                break;
            } else if (rawQuery.getString(0).equals(tableName)) {
                exists = true;
                break;
            } else {
                found = false;
            }
        }
        rawQuery.close();
        return exists;
    }
}
