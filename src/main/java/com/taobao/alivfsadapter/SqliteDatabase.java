/*
 * Implements Database2 on top of the platform SQLiteDatabase. The constructor opens a writable
 * database through the inner OpenHelper, using the application from ApplicationProvider, and keeps
 * that database for the object's lifetime. Queries wrap the returned Cursor in a
 * CursorQueryResult, and statements run directly. Each overridden method first defers to the
 * static $ipChange hook when one is set.
 */
package com.taobao.alivfsadapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ApplicationProvider;

public class SqliteDatabase extends Database2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Opened once in the constructor and released only by close. All queries and statements go
     * through it.
     */
    private final SQLiteDatabase database;

    public SqliteDatabase(String path, int version) {
        this(path, null, version);
    }

    /**
     * alivfsSummary reaches only the superclass constructor, which ignores it. The path becomes
     * the helper's database name. getWritableDatabase creates the file if needed and runs onCreate
     * for a new database or onUpgrade when the stored version is lower. It throws if the database
     * cannot be opened. SQLiteOpenHelper also rejects any version below 1.
     */
    public SqliteDatabase(String path, String alivfsSummary, int version) {
        super(path, alivfsSummary, version);
        //noinspection ConstantConditions
        this.database = new OpenHelper(ApplicationProvider.getApplication(), path, null, version)
                .getWritableDatabase();
    }

    @Override
    public QueryResult rawQuery(String query) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (QueryResult)this.$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/alivfsadapter/d;",new Object[]{this,query});
        }
        // Null selection arguments mean the query has no ? placeholders to fill. The caller owns
        // the returned result and must close it to release the cursor.
        Cursor cursor = database.rawQuery(query, null);
        CursorQueryResult result = new CursorQueryResult();
        result.cursor = cursor;
        return result;
    }

    @Override
    public QueryResult rawQuery(String query, Object[] bindArgs) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (QueryResult)this.$ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/alivfsadapter/d;",new Object[]{this,query,bindArgs});
        }
        // SQLiteDatabase.rawQuery accepts only string selection arguments, so the bind values are
        // converted first. execSQL below passes its bind values as objects instead.
        Cursor cursor = database.rawQuery(query, toStringArray(bindArgs));
        CursorQueryResult result = new CursorQueryResult();
        result.cursor = cursor;
        return result;
    }

    @Override
    public boolean execSQL(String sql) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (Boolean)this.$ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z",new Object[]{this,sql});
        }
        database.execSQL(sql);
        // A failing statement throws instead of returning false, so the result is true whenever
        // this line is reached.
        return true;
    }

    @Override
    public boolean execSQL(String sql, Object[] bindArgs) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (Boolean)this.$ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)Z",new Object[]{this,sql,bindArgs});
        }
        database.execSQL(sql, bindArgs);
        return true;
    }

    private String[] toStringArray(Object[] array) {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (String[])this.$ipChange.ipc$dispatch("a.([Ljava/lang/Object;)[Ljava/lang/String;",new Object[]{this,array});
        }
        // Each element is converted with toString, so {5, "a"} becomes {"5", "a"}. The array and
        // its elements must be non-null.
        String[] strings = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            strings[i] = array[i].toString();
        }
        return strings;
    }

    @Override
    public int close() {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return ((Number)this.$ipChange.ipc$dispatch("a.()I",new Object[]{this})).intValue();
        }
        // Releases the database opened in the constructor, and 0 is returned unconditionally.
        database.close();
        return 0;
    }

    // Hot-patch hook for super calls; no super method is exposed, so every lookup fails.
    public static Object ipc$super(SqliteDatabase sqliteDatabase, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/alivfsadapter/i"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casts any Throwable to the unchecked type parameter so it can be thrown without being
     * declared. The RuntimeException return type only lets callers write throw rethrow$(e); the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exists only to obtain the database. Its create and upgrade callbacks do nothing, so callers
     * must set up and migrate the schema themselves through execSQL.
     */
    public class OpenHelper extends SQLiteOpenHelper {
        public static transient volatile IpChange $ipChange;

        public OpenHelper(Context context, String path, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, path, factory, version);
        }

        // Hot-patch hook for super calls; no super method is exposed, so every lookup fails.
        public static Object ipc$super(OpenHelper helper, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/alivfsadapter/i$a"));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if(this.$ipChange!= null && $ipChange instanceof IpChange){
                this.$ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V",new Object[]{this,db});
                return;
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if(this.$ipChange!= null && $ipChange instanceof IpChange){
                this.$ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V",new Object[]{this,db,oldVersion,newVersion});
                return;
            }
        }
    }
}
