/*
 * Keeps one row of span metadata per cache key in a single SQLite table, and mirrors those rows as
 * SpanMeta objects in an in-memory map. getInstance builds one shared helper, whose constructor
 * assembles the create-table statement from the column map for onCreate to run. getMeta is the
 * entry point for nearly every operation: it serves the map, falls back to a query, and inserts a
 * fresh INIT row when the key is unknown. Updates such as startDownload, updateStatus and
 * touchMeta go through getMeta first and then write selected columns. Bulk paths list all rows
 * newest first, or delete rows by status while dropping them from the map.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpanCacheDatabaseHelper extends SQLiteOpenHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Passed to SQLiteOpenHelper. Raising it triggers onUpgrade, which drops and recreates the
     * table and discards every row.
     */
    public static final int CURRENT_VERSION = 1;
    public static final String DATABASE_NAME = "span_cache";
    public static final String FIELD_KEY_CACHEKEY = "cachekey";
    public static final String FIELD_KEY_FILESIZE = "filesize";
    public static final String FIELD_KEY_FRAGMENTS = "fragments";
    public static final String FIELD_KEY_LASTSTAMP = "laststamp";
    public static final String FIELD_KEY_STATUS = "status";
    public static final String FIELD_KEY_VALIDSIZE = "validsize";
    public static final String FIELD_KEY_VERSIOIN = "version";
    public static final String FIELD_TYPE_INTEGER = "integer";
    public static final String FIELD_TYPE_TEXT = "text";
    public static final String FIELD_TYPE_VARCHAR = "varchar";
    public static final String TABLE_NAME = "span_cache_meta";
    /**
     * The single helper created by getInstance; getDatabase opens the database through it.
     */
    private static SpanCacheDatabaseHelper instance;
    /**
     * Maps each column name to its SQL type and is read by initCreateSql. HashMap iteration order
     * decides the column order in the created table.
     */
    private Map<String, String> columnTypes = new HashMap<>();
    private String createSql;
    private Context context;
    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Maps a cache key to the live SpanMeta handed out by getMeta. Every caller gets the same
     * object, so field changes made by startDownload or updateStatus are seen by all holders.
     */
    private Map<String, SpanMeta> metaCache = new HashMap<>();

    private SpanCacheDatabaseHelper(Context context) {
        // initCreateSql has to run here, because onCreate, invoked later by SQLiteOpenHelper,
        // executes createSql.
        super(context, "span_cache", (SQLiteDatabase.CursorFactory) null, CURRENT_VERSION);
        this.context = context;
        initCreateSql();
    }

    /**
     * The context of the first call builds the singleton; later calls return it and ignore their
     * context argument.
     */
    public static synchronized SpanCacheDatabaseHelper getInstance(Context context) {
        SpanCacheDatabaseHelper spanCacheDatabaseHelper;
        synchronized (SpanCacheDatabaseHelper.class) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                spanCacheDatabaseHelper = (SpanCacheDatabaseHelper) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/taobaoavsdk/spancache/library/file/i;", new Object[]{context});
            } else {
                if (instance == null) {
                    instance = new SpanCacheDatabaseHelper(context);
                }
                spanCacheDatabaseHelper = instance;
            }
        }
        return spanCacheDatabaseHelper;
    }

    // Opens the writable database on the first call only
    public synchronized SQLiteDatabase getDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SQLiteDatabase) ipChange.ipc$dispatch("a.()Landroid/database/sqlite/SQLiteDatabase;", new Object[]{this});
        }
        if (this.openCount.incrementAndGet() == 1) {
            // Goes through the static instance, which is already set because the constructor is
            // private and only getInstance calls it.
            this.database = instance.getWritableDatabase();
        }
        return this.database;
    }

    public void initCreateSql() {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            ipchange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            this.columnTypes.put("cachekey", FIELD_TYPE_VARCHAR);
            this.columnTypes.put(FIELD_KEY_LASTSTAMP, "integer");
            this.columnTypes.put("fragments", "text");
            this.columnTypes.put(FIELD_KEY_VERSIOIN, "integer");
            this.columnTypes.put(FIELD_KEY_FILESIZE, "integer");
            this.columnTypes.put(FIELD_KEY_VALIDSIZE, "integer");
            this.columnTypes.put("status", "integer");
            // The id column is written first. The loop then appends each mapped column and puts a
            // comma after all but the last. With the seven entries, idx runs 1 to 7 and commas
            // follow the first six, leaving no trailing comma before the closing parenthesis.
            this.createSql = "create table if not exists span_cache_meta (  id integer not null default 0 primary key autoincrement,";
            int idx = 0;
            for (Map.Entry<String, String> entry : this.columnTypes.entrySet()) {
                idx++;
                this.createSql += " " + entry.getKey() + " " + entry.getValue();
                if (idx < this.columnTypes.size()) {
                    this.createSql += " ,";
                }
            }
            this.createSql += " ) ;";
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            return;
        }
        // createSql uses "if not exists", so running it against an existing table leaves that
        // table and its rows unchanged.
        db.execSQL(this.createSql);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
            return;
        }
        recreateTable(db);
    }

    private void recreateTable(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            return;
        }
        // Every row is lost and nothing is migrated, so all keys start again as INIT on their next
        // getMeta.
        db.execSQL("drop table if exists span_cache_meta");
        onCreate(db);
    }

    public void resetDatabase() {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            ipchange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        SQLiteDatabase db = getDatabase();
        db.execSQL("drop table if exists span_cache_meta");
        // Clearing the map keeps getMeta from returning objects whose rows were just dropped.
        this.metaCache.clear();
        onCreate(db);
    }

    private SpanMeta readMeta(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SpanMeta) ipChange.ipc$dispatch("a.(Landroid/database/Cursor;)Lcom/taobao/taobaoavsdk/spancache/library/file/m;", new Object[]{this, cursor});
        }
        SpanMeta spanMeta = new SpanMeta();
        // Columns are looked up by name, so the column order produced by the HashMap does not
        // matter. status passes through SpanMetaStatus.fromInt and the fragments text through
        // parseFragments.
        spanMeta.cacheKey = cursor.getString(cursor.getColumnIndex("cachekey"));
        spanMeta.lastStamp = cursor.getLong(cursor.getColumnIndex(FIELD_KEY_LASTSTAMP));
        spanMeta.version = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_VERSIOIN));
        spanMeta.fileSize = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_FILESIZE));
        spanMeta.validSize = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_VALIDSIZE));
        spanMeta.status = SpanMetaStatus.fromInt(cursor.getInt(cursor.getColumnIndex("status")));
        spanMeta.parseFragments(cursor.getString(cursor.getColumnIndex("fragments")));
        return spanMeta;
    }

    public SpanMeta getMeta(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SpanMeta) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taobaoavsdk/spancache/library/file/m;", new Object[]{this, cacheKey});
        }
        // A hit skips the database entirely, so a row changed only in the table is not reflected
        // until the entry leaves the map.
        if (this.metaCache.containsKey(cacheKey)) {
            return this.metaCache.get(cacheKey);
        }
        SpanMeta spanMeta = null;
        SQLiteDatabase db = getDatabase();
        // Only rows whose status value lies between INIT and COMPLETE inclusive match. A row for
        // this key with a status outside that range is not found, so a new INIT row is inserted
        // alongside it.
        String sql = "cachekey" + "=?" + " and " + "status" + ">=?" + " and " + "status" + "<=?" + " ";
        String value = "" + SpanMetaStatus.INIT.getValue();
        Cursor cursor = db.query(TABLE_NAME, null, sql
                , new String[]{cacheKey, value, "" + SpanMetaStatus.COMPLETE.getValue()}, null, null, null);
        // Only the first matching row is read.
        if (cursor != null && cursor.moveToFirst()) {
            spanMeta = readMeta(cursor);
        }
        cursor.close();
        if (spanMeta == null) {
            spanMeta = insertMeta(cacheKey);
        }
        // Found or newly inserted, the result is cached until the key's row is deleted or the
        // table is reset.
        this.metaCache.put(cacheKey, spanMeta);
        return spanMeta;
    }

    /**
     * The inserted row gets cachekey, laststamp and the INIT status. The returned object is INIT with
     * initial fragments, but the row's other columns are written only by later updates.
     */
    private SpanMeta insertMeta(String cacheKey) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return (SpanMeta) ipchange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/taobaoavsdk/spancache/library/file/m;", new Object[]{this, cacheKey});
        }
        SQLiteDatabase database = getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cachekey", cacheKey);
        // The same timestamp goes into both the row and the returned object, so they agree.
        long now = System.currentTimeMillis();
        cv.put(FIELD_KEY_LASTSTAMP, Long.valueOf(now));
        cv.put("status", Integer.valueOf(SpanMetaStatus.INIT.getValue()));
        database.insert(TABLE_NAME, null, cv);
        SpanMeta spanMeta = new SpanMeta();
        spanMeta.cacheKey = cacheKey;
        spanMeta.lastStamp = now;
        spanMeta.initFragments();
        spanMeta.status = SpanMetaStatus.INIT;
        return spanMeta;
    }

    public boolean updateMeta(SpanMeta spanMeta) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/taobaoavsdk/spancache/library/file/m;)Z", new Object[]{this, spanMeta})).booleanValue();
        }
        // Writes every stored field except cachekey and stamps laststamp with the current time
        // rather than spanMeta.lastStamp. The map entry is left as it is, and any exception is
        // only logged, with true returned regardless.
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_KEY_FILESIZE, Integer.valueOf(spanMeta.fileSize));
            cv.put(FIELD_KEY_LASTSTAMP, Long.valueOf(System.currentTimeMillis()));
            cv.put(FIELD_KEY_VERSIOIN, Integer.valueOf(spanMeta.version));
            cv.put(FIELD_KEY_VALIDSIZE, Integer.valueOf(spanMeta.validSize));
            cv.put("status", Integer.valueOf(spanMeta.status.getValue()));
            cv.put("fragments", spanMeta.serializeFragments());
            database.update(TABLE_NAME, cv, "cachekey=?", new String[]{spanMeta.cacheKey});
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    public boolean touchMeta(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, cacheKey})).booleanValue();
        }
        // getMeta creates a row for an unknown key before the update. Only laststamp changes,
        // which moves the entry toward the front of getSpanItems' newest-first order.
        SpanMeta meta = getMeta(cacheKey);
        if (meta == null) {
            return false;
        }
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_KEY_LASTSTAMP, Long.valueOf(System.currentTimeMillis()));
            database.update(TABLE_NAME, cv, "cachekey=?", new String[]{cacheKey});
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    public List<SpanFile> getSpanItems(File cacheDir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/io/File;)Ljava/util/List;", new Object[]{this, cacheDir});
        }
        List<SpanFile> spanFiles = new LinkedList<>();
        // There is no filter, so rows of every status are listed, newest laststamp first, each
        // wrapped in a SpanFileItem that shares cacheDir and this helper. These SpanMeta objects
        // come straight from the cursor, not from metaCache.
        Cursor cursor = getDatabase().query(TABLE_NAME, null, null, null, null, null, "laststamp desc ");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SpanMeta spanMeta = readMeta(cursor);
                spanFiles.add(new SpanFileItem(cacheDir, this, spanMeta));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return spanFiles;
    }

    /**
     * The row and the cached SpanMeta both get the new status.
     */
    public boolean updateStatus(String key, int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Z", new Object[]{this, key, new Integer(status)})).booleanValue();
        }
        SpanMeta meta = getMeta(key);
        if (meta == null) {
            return false;
        }
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_KEY_LASTSTAMP, Long.valueOf(System.currentTimeMillis()));
            cv.put("status", Integer.valueOf(status));
            database.update(TABLE_NAME, cv, "cachekey=?", new String[]{key});
            // The cached status changes only after the update returns; if the update throws, the
            // object keeps its old status.
            meta.status = SpanMetaStatus.fromInt(status);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    public boolean startDownload(String cacheKey, int fileSize) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return ((Boolean) ipchange.ipc$dispatch("b.(Ljava/lang/String;I)Z", new Object[]{this, cacheKey, new Integer(fileSize)})).booleanValue();
        }
        SpanMeta meta = getMeta(cacheKey);
        assert meta != null;
        // Only an INIT entry can start downloading. An entry in any other status returns false and
        // keeps its size.
        if (meta == null || !meta.status.isInit()) {
            return false;
        }
        meta.fileSize = fileSize;
        // The first fragment is stretched to cover the whole file; for example, fileSize 5000
        // gives fragments[0].end = 5000. The cached object is changed before the row is written,
        // so it keeps the new values even if that write fails.
        meta.fragments.get(0).end = fileSize;
        meta.status = SpanMetaStatus.DOWNLOADING;
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_KEY_LASTSTAMP, Long.valueOf(System.currentTimeMillis()));
            cv.put("status", Integer.valueOf(meta.status.getValue()));
            cv.put(FIELD_KEY_FILESIZE, Integer.valueOf(fileSize));
            database.update(TABLE_NAME, cv, "cachekey=?", new String[]{cacheKey});
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    public boolean deleteMeta(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, cacheKey})).booleanValue();
        }
        try {
            SQLiteDatabase database = getDatabase();
            // The row is deleted first and the map entry second, so an exception from the delete
            // leaves the map entry in place.
            database.delete(TABLE_NAME, "cachekey=?", new String[]{cacheKey});
            this.metaCache.remove(cacheKey);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    public boolean saveMeta(SpanMeta spanMeta) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return ((Boolean) ipchange.ipc$dispatch("b.(Lcom/taobao/taobaoavsdk/spancache/library/file/m;)Z", new Object[]{this, spanMeta})).booleanValue();
        }
        // Same as updateMeta: all fields are written and true is returned.
        return updateMeta(spanMeta);
    }

    public List<String> removeKeysByStatus(SpanMetaStatus status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/taobaoavsdk/spancache/library/file/SpanMetaStatus;)Ljava/util/List;", new Object[]{this, status});
        }
        List<String> cacheKeys = new LinkedList<>();
        SQLiteDatabase database = getDatabase();
        // Keys are collected before the delete so they can be returned; an empty list means no row
        // had that status.
        Cursor cursor = database.query(TABLE_NAME, null, "status" + "=?", new String[]{"" + status.getValue()}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                cacheKeys.add(cursor.getString(cursor.getColumnIndex("cachekey")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // One statement removes every row with the status, and then each collected key leaves
        // metaCache.
        database.delete(TABLE_NAME, "status=?", new String[]{"" + status.getValue()});
        for (String key : cacheKeys) {
            this.metaCache.remove(key);
        }
        return cacheKeys;
    }

    public static Object ipc$super(SpanCacheDatabaseHelper spanCacheDatabaseHelper, String str, Object... objArr) throws InstantReloadException {
        // Always throws, naming the requested method string and its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taobaoavsdk/spancache/library/file/i"));
    }
}
