/*
 * Keeps one database helper for the whole process and sends every draft insert, delete, update,
 * raw SQL statement and query through synchronized methods on one shared instance. Each method
 * gets the helper's writable database and passes its arguments through unchanged, so the return
 * values come straight from the database calls.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.content.ContentValues;
import android.database.Cursor;

import com.taobao.android.publisher.util.ApplicationHolder;

public class DraftStore {
    private DraftDbHelper dbHelper;

    private DraftStore() {
        dbHelper = new DraftDbHelper(ApplicationHolder.getApplication());
    }

    /**
     * The instance is created when DraftStoreHolder is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static DraftStore getInstance() {
        return DraftStoreHolder.getInstance();
    }

    public synchronized long insert(String table, ContentValues values) {
        return dbHelper.getWritableDatabase().insert(table, null, values);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return dbHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public synchronized void execSQL(String sql) {
        dbHelper.getWritableDatabase().execSQL(sql);
    }

    public synchronized int update(String table, ContentValues values,
                                    String whereClause, String[] whereArgsv) {
        return dbHelper.getWritableDatabase().update(table, values, whereClause, whereArgsv);
    }

    /**
     * The returned Cursor belongs to the caller and must be closed by it. The lock covers only
     * this call, not later reads from the cursor.
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().rawQuery(sql, selectionArgs);
    }

    public static class DraftStoreHolder {
        private static DraftStore INSTANCE = new DraftStore();

        public static DraftStore getInstance() {
            return INSTANCE;
        }
    }
}
