/*
 * Opens the draft database file through SQLiteOpenHelper at schema version 6. It creates the
 * current user's draft table when the file is first made, and migrates older files in onUpgrade.
 * The table names and DDL strings all come from FlippedDraftDao, so the table touched is the one
 * for whoever is logged in when the database is opened.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.Login;

import app.media.LogUtil2;

public class DraftDbHelper extends SQLiteOpenHelper {
    public static transient volatile IpChange $ipChange;
    public static final String DATABASE_NAME = "ugc_publisher_flipped.db";
    /**
     * The constructor passes the literal 6 rather than this constant, so a schema bump must change
     * both.
     */
    public static final int DATABASE_VERSION = 6;

    public DraftDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, sQLiteDatabase});
            return;
        }
        String tableName = FlippedDraftDao.getTableName();
        String str = "SQLiteDatabase";
        Log.e(str, "onCreate------ tableName:" + tableName);
        // onCreate runs only when the file is first created. Tables for users who log in later are
        // made by DraftDatabase.ensureTable instead.
        sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, sQLiteDatabase, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)});
            return;
        }
        // All steps share one try block. The first failing statement skips the rest and the error
        // is only logged. Because the throwable does not escape, SQLiteOpenHelper still records
        // version 6. The steps are cumulative: an upgrade from 3 runs the rename and then the
        // column step.
        try {
            if (oldVersion == 1) {
                sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getAddExtraColumnSql());
            }
            if (oldVersion < 3) {
                // Removes the rows whose biz_code equals FlippedDraftDao.logTag, which is ihome
                // unless something reassigns it.
                sQLiteDatabase.execSQL("delete from flipped_draft where biz_code = '" + FlippedDraftDao.logTag + "'");
            }
            // version 4 moved the shared table to a per-user table
            if (oldVersion < 4) {
                Log.e("SQLiteDatabase", "onUpgrade 4 uid=" + Login.getUserId());
                sQLiteDatabase.execSQL("Alter table flipped_draft rename to " + FlippedDraftDao.getTableName());
            }
            // From version 4 or 5, only this block runs. A missing user table is created with the
            // full schema, which already has the three columns, while an existing table gets them
            // added one by one.
            if (oldVersion < 6) {
                String tableName = FlippedDraftDao.getTableName();
                Log.e("SQLiteDatabase", "onUpgrade 6 add column------ tableName:" + tableName);
                if (!tableExists(sQLiteDatabase, tableName)) {
                    sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getCreateTableSql());
                } else {
                    sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getAddTagListColumnSql());
                    sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getAddGoodListColumnSql());
                    sQLiteDatabase.execSQL(FlippedDraftDao.getInstance().getAddGroupInfoColumnSql());
                }
            }
        } catch (Throwable th) {
            LogUtil2.logError("DraftDbHelper", th.getMessage() == null ? "SQLiteDatabase upgrade throws exception" : th.getMessage());
        }
    }

    /**
     * Counts the sqlite_master rows of type table with exactly this name. A null name or a null or
     * closed database gives false. If the query throws, it tries to drop a table of that name,
     * ignores any error from that, and returns false.
     */
    private boolean tableExists(SQLiteDatabase sQLiteDatabase, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)Z", new Object[]{this, sQLiteDatabase, str})).booleanValue();
        }
        try {
            if (!(str == null || sQLiteDatabase == null || !sQLiteDatabase.isOpen())) {
                Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", str});
                if (!rawQuery.moveToFirst()) {
                    rawQuery.close();
                    return false;
                }
                int i = rawQuery.getInt(0);
                rawQuery.close();
                if (i > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception unused) {
            try {
                sQLiteDatabase.execSQL("DROP table " + str);
            } catch (Throwable unused2) {
            }
        }
        return false;
    }

    /**
     * Always throws an InstantReloadException whose message holds the requested name and its hash
     * code.
     */
    public static Object ipc$super(DraftDbHelper draftDbHelper, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/publish/business/draft/c"}));
    }
}
