/*
 * Keeps the awareness configuration in a local SQLite database and serves plain queries on it
 * without a ContentProvider. One process-wide instance is reached through getInstance, and init
 * must run first, since it sets the application context and the DatabaseHelper that query uses.
 * The helper creates one config table and four item tables, then fills the trigger, collector and
 * executor tables from JSON assets read by readAsset, in core, ext and awareness order. Queries
 * take a content URI that UriQuery turns into a table name and a WHERE clause, either the caller's
 * own or an _id match.
 */
package app.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个基于sql的配置存储，不使用ContentProvider
 *
 * @note 目前实现一个单例，全局提供一个内部类的交互方法查询数据库
 */
public class AwarenessProvider {

    /**
     * The database that the provider uses as its underlying data store
     */
    public static final String AWARENESS_DB = "awareness.db";

    /**
     * Set only by the first init call and null until then, so calling query before init throws a
     * NullPointerException.
     */
    private DatabaseHelper dbHelper;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; its null state also marks whether init has run.
     */
    private Context context;

    /**
     * The JVM initialises this holder class on first access, so INSTANCE is created lazily on the
     * first getInstance call and only once, without explicit locking.
     */
    public static class SingletonHolder {
        public static final AwarenessProvider INSTANCE = new AwarenessProvider();
    }

    private AwarenessProvider() {

    }

    public static AwarenessProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化数据库，只执行一次
     *
     * @param context
     */
    public void init(Context context) {
        // Later calls with any context are ignored, so the database helper is built only once per
        // process.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            dbHelper = new DatabaseHelper(this.context);
            AwarenessLogger.logDebug("Awareness.DatabaseProvider", "init: ");
        }
    }

    /**
     * Queries the database
     *
     * @param uri           The content:// URI of the table
     * @param projection    The columns to return for each row
     * @param selection     Selection criteria
     * @param selectionArgs Selection criteria
     * @param sortOrder     The sort order for the returned rows
     * @return Returns a Cursor object which contains the results of the query
     */
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {

        // Example: a URI with path /trigger and selection "name=?" gives table trigger with that
        // selection; path /trigger/5 gives table trigger and "_id=5". The notify query parameter
        // does not change which table is read.
        UriQuery uriQuery = new UriQuery(uri, selection, selectionArgs);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(uriQuery.table);
        // getWritableDatabase opens or creates the file, running onCreate or onUpgrade on first
        // use; the returned Cursor belongs to the caller, who must close it.
        Cursor cursor = queryBuilder.query(dbHelper.getWritableDatabase(),
                projection, uriQuery.where, uriQuery.whereArgs, null, null,
                sortOrder);

        return cursor;
    }

    /**
     * Static entry used by the asset loaders; it passes straight to doInsert and returns the new
     * row id, or -1 when SQLiteDatabase.insert fails.
     */
    public static long insert(DatabaseHelper dbHelper,
                              final SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return doInsert(dbHelper, db, table, nullColumnHack, values);
    }

    private static long doInsert(DatabaseHelper dbHelper,
                                 final SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        // Null values are rejected with a RuntimeException before any SQL runs.
        if (values == null) {
            throw new RuntimeException("Error: attempting to insert null values");
        }

        long rowId = db.insert(table, nullColumnHack, values);

        return rowId;
    }

    /**
     * Opens awareness.db at schema version 10; SQLiteOpenHelper compares that with the stored
     * version to choose onCreate, onUpgrade or onDowngrade.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private final Context context;

        public DatabaseHelper(Context context) {
            super(context, AWARENESS_DB, null, 10);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are all built before any asset loads, since the loaders insert into them;
            // rows from later files get higher _id values. Each loader catches its own errors, so
            // a missing or bad asset skips only that file, and the outer catch keeps any other
            // failure from stopping the database from opening.
            AwarenessLogger.logDebug("DatabaseHelper", "onCreate: ");
            try {

                createConfigTable(db, "awareness");
                createItemTable(db, "trigger");
                createItemTable(db, "conditionHandler");
                createItemTable(db, "executor");
                createItemTable(db, "collector");

                loadCoreTriggers(db);
                loadCoreCollectors(db);
                loadCoreExecutors(db);
                loadExtTriggers(db);
                loadExtCollectors(db);
                loadExtExecutors(db);

                loadAwarenessTriggers(db);
                loadAwarenessCollectors(db);
                loadAwarenessExecutors(db);

            } catch (Throwable e) {
                e.printStackTrace();
                AwarenessLogger.logDebug("DatabaseHelper", "run: create database");
            }
        }

        /**
         * 创建存放变量配置的表
         *
         * @param db
         * @param name
         */
        private void createConfigTable(SQLiteDatabase db, String name) {
            // The name column is UNIQUE ON CONFLICT REPLACE, so inserting a name that already
            // exists deletes the old row and stores the new one with a fresh _id instead of
            // failing; period defaults to 3600, matching DEFAULT_PERIOD.
            db.execSQL("CREATE TABLE " + name
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    // 内部变量的名称
                    + "name" + " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,"
                    // 变量的值
                    + "value" + " TEXT," + "collectClzName" + " TEXT," + // 变量收集器的路径
                    "period" + " INTEGER NOT NULL DEFAULT 3600,"
                    + "modified" + " INTEGER NOT NULL DEFAULT 0" + ");");
        }

        /**
         * Shared layout for the trigger, conditionHandler, executor and collector tables. It has
         * no unique key, so loading the same asset twice duplicates rows, which is why upgrades
         * drop a table before refilling it.
         */
        private void createItemTable(SQLiteDatabase db, String name) {
            db.execSQL("CREATE TABLE " + name
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    // 条目的名称
                    + "name" + " TEXT NOT NULL," + "displayName" + " TEXT NOT NULL," + "summary" + " TEXT," + "clzName" + " TEXT NOT NULL," + "category" + " TEXT NOT NULL DEFAULT 0,"
                    + "author" + " TEXT" + ");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

            // Example: a database stored at version 7, opened by this helper at version 10, gives
            // oldVersion 7 and newVersion 10, so the second branch runs. Only an exact 7 to 8 step
            // rebuilds just trigger and executor from the core assets, keeping collector and
            // configuration rows.
            if (oldVersion == 7 && newVersion == 8) {
                try {
                    // 只升级trigger和executor，不update其它部分，例如配置信息等
                    db.execSQL("DROP TABLE IF EXISTS trigger");
                    db.execSQL("DROP TABLE IF EXISTS executor");
                    createItemTable(db, "trigger");
                    createItemTable(db, "executor");
                    loadCoreTriggers(db);
                    loadCoreExecutors(db);
                } catch (Throwable e) {
                }
            } else if (newVersion >= 9) {
                // Rebuilds the three asset-backed tables from all nine JSON files while the
                // awareness config table and conditionHandler keep their rows; errors are
                // swallowed so the upgrade still completes with whatever was loaded.
                try {
                    // 重建trigger、collector和executor表
                    db.execSQL("DROP TABLE IF EXISTS trigger");
                    db.execSQL("DROP TABLE IF EXISTS collector");
                    db.execSQL("DROP TABLE IF EXISTS executor");
                    createItemTable(db, "trigger");
                    createItemTable(db, "collector");
                    createItemTable(db, "executor");

                    loadCoreTriggers(db);
                    loadCoreCollectors(db);
                    loadCoreExecutors(db);
                    loadExtTriggers(db);
                    loadExtCollectors(db);
                    loadExtExecutors(db);

                    loadAwarenessTriggers(db);
                    loadAwarenessCollectors(db);
                    loadAwarenessExecutors(db);

                } catch (Throwable e) {
                }
            } else {
                // Any other upgrade to a version below 9 loses all data, including the awareness
                // config values, since resetTables drops every table and rebuilds through
                // onCreate.
                resetTables(db);
            }

        }

        /**
         * An empty body replaces SQLiteOpenHelper's default, which throws on a lower version, so
         * an older build still opens a newer file with its tables as they are.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 降级时不做任何处理
        }

        /**
         * Drops all five tables, config rows included, then calls onCreate to recreate and refill
         * them; DROP IF EXISTS lets it run even when a table is missing.
         */
        public void resetTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + "awareness");
            db.execSQL("DROP TABLE IF EXISTS " + "trigger");
            db.execSQL("DROP TABLE IF EXISTS " + "conditionHandler");
            db.execSQL("DROP TABLE IF EXISTS " + "executor");
            db.execSQL("DROP TABLE IF EXISTS " + "collector");

            onCreate(db);
        }


        /**
         * Each of the nine small loaders only picks the asset name; loadTriggers, loadCollectors
         * and loadExecutors do the parsing and inserting.
         */
        private void loadCoreTriggers(SQLiteDatabase db) {
            String awe_trigger_data = "core_triggers.json";
            loadTriggers(db, awe_trigger_data);
        }

        private void loadExtTriggers(SQLiteDatabase db) {
            String awe_trigger_data = "ext_triggers.json";
            loadTriggers(db, awe_trigger_data);
        }

        private void loadAwarenessTriggers(SQLiteDatabase db) {
            String awe_trigger_data = "awareness_triggers.json";
            loadTriggers(db, awe_trigger_data);
        }

        private void loadCoreCollectors(SQLiteDatabase db) {
            String awe_trigger_data = "core_collectors.json";
            loadCollectors(db, awe_trigger_data);
        }

        private void loadExtCollectors(SQLiteDatabase db) {
            String awe_trigger_data = "ext_collectors.json";
            loadCollectors(db, awe_trigger_data);

        }

        private void loadAwarenessCollectors(SQLiteDatabase db) {
            String awe_trigger_data = "awareness_collectors.json";
            loadCollectors(db, awe_trigger_data);
        }

        private void loadCoreExecutors(SQLiteDatabase db) {
            String awe_executor_data = "core_executors.json";
            loadExecutors(db, awe_executor_data);
        }

        private void loadExtExecutors(SQLiteDatabase db) {
            String awe_executor_data = "ext_executors.json";
            loadExecutors(db, awe_executor_data);
        }

        private void loadAwarenessExecutors(SQLiteDatabase db) {
            String awe_executor_data = "awareness_executors.json";
            loadExecutors(db, awe_executor_data);
        }

        /**
         * Reads the asset, parses it as a JSON array and inserts one trigger row per element
         * through UuidRule.fillValues. A missing asset gives null data and inserts nothing; a
         * parse or insert exception ends the loop, but rows already inserted stay.
         */
        private void loadTriggers(SQLiteDatabase db, String awe_trigger_data) {
            byte[] data = readAsset(context, awe_trigger_data);
            ContentValues values = new ContentValues();
            if (null != data) {
                try {
                    UuidRule item = null;
                    JSONObject jsonObj = null;
                    String jsonStr = new String(data, "UTF-8");
                    JSONArray items = new JSONArray(jsonStr);
                    final int length = items.length();
                    for (int idx = 0; idx < length; idx++) {
                        // The same ContentValues is reused, so it is cleared first to keep one
                        // element's columns out of the next row.
                        values.clear();
                        // optJSONObject returns null for an element that is not an object, and
                        // that null is passed on to the constructor.
                        jsonObj = items.optJSONObject(idx);
                        item = new UuidRule(jsonObj);
                        item.fillValues(values);
                        insert(null, db, "trigger", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow as loadTriggers, but each element becomes a CollectorItem row in the collector
         * table, with the item and its new row id logged.
         */
        private void loadCollectors(SQLiteDatabase db, String awe_collector_data) {
            byte[] data = readAsset(context, awe_collector_data);
            ContentValues values = new ContentValues();
            AwarenessLogger.logDebug("DatabaseHelper", "loadExtCollectors: ");
            if (null != data) {
                AwarenessLogger.logDebug("DatabaseHelper", "loadExtCollectors: byte not null");
                try {
                    CollectorItem item = null;
                    JSONObject jsonObj = null;
                    String jsonStr = new String(data, "UTF-8");
                    JSONArray items = new JSONArray(jsonStr);
                    String id = null;
                    final int length = items.length();
                    for (int idx = 0; idx < length; idx++) {
                        values.clear();
                        jsonObj = items.optJSONObject(idx);
                        item = new CollectorItem(jsonObj);
                        AwarenessLogger.logDebug("DatabaseHelper", "loadExtCollectors: item is ; " + item.toString());
                        item.fillValues(values);
                        // The row id is turned into a string only for the log line; -1 here means
                        // SQLite rejected the row.
                        id = insert(null, db, "collector", null, values) + "";
                        AwarenessLogger.logDebug("DatabaseHelper", "loadExtCollectors: id is : " + id);
                    }
                } catch (Exception e) {
                    AwarenessLogger.logDebug("DatabaseHelper", "loadExtCollectors: " + e.toString());
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow again for the executor table, with each element wrapped in TimedRule before
         * its values are filled.
         */
        private void loadExecutors(SQLiteDatabase db, String awe_executor_data) {
            byte[] data = readAsset(context, awe_executor_data);
            ContentValues values = new ContentValues();
            AwarenessLogger.logDebug("DatabaseHelper", "loadCoreExecutors: ");
            if (null != data) {
                AwarenessLogger.logDebug("DatabaseHelper", "loadCoreExecutors: byte not null");
                try {
                    TimedRule item = null;
                    JSONObject jsonObj = null;
                    String jsonStr = new String(data, "UTF-8");
                    JSONArray items = new JSONArray(jsonStr);
                    String id = null;
                    final int length = items.length();
                    for (int idx = 0; idx < length; idx++) {
                        values.clear();
                        jsonObj = items.optJSONObject(idx);
                        item = new TimedRule(jsonObj);
                        AwarenessLogger.logDebug("DatabaseHelper", "loadCoreExecutors: item is ; " + item.toString());
                        item.fillValues(values);
                        id = insert(null, db, "executor", null, values) + "";
                        AwarenessLogger.logDebug("DatabaseHelper", "loadCoreExecutors: id is : " + id);
                    }
                } catch (Exception e) {
                    AwarenessLogger.logDebug("DatabaseHelper", "loadCoreExecutors: " + e.toString());
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the whole asset as bytes, or null when the asset manager is absent or anything is
     * thrown, such as an IOException for a missing file; callers treat null as nothing to load.
     */
    public static byte[] readAsset(Context context, String jsonPath) {
        byte[] buffer = null;
        ByteArrayOutputStream bis = null;
        InputStream isQatest = null;
        try {
            AssetManager assetManager = context.getAssets();
            if (null != assetManager) {
                isQatest = assetManager.open(jsonPath);
                bis = new ByteArrayOutputStream();
                byte[] es = new byte[4096];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass copies only the
                // len bytes read, so a 10000-byte asset arrives as 4096, 4096 and 1808 when every
                // read fills the buffer.
                while ((len = isQatest.read(es, 0, 4096)) > 0) {
                    bis.write(es, 0, len);
                }
                buffer = bis.toByteArray();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {

            // Both streams are closed even after a failure; a close error is ignored since the
            // bytes, if any, are already in buffer.
            try {
                if (null != isQatest) {
                    isQatest.close();
                }

                if (null != bis) {
                    bis.close();
                }

            } catch (IOException e) {
            }

        }

        return buffer;
    }

    /**
     * Helper class for handling URI
     */
    public static class UriQuery {
        public final String where;
        public final String[] whereArgs;
        public final String table;

        /**
         * One path segment means a whole table with the caller's selection; two segments mean
         * table and row id, where a caller selection is refused with
         * UnsupportedOperationException; any other count throws IllegalArgumentException.
         */
        public UriQuery(Uri uri, String selection, String[] selectionArgs) {

            if (uri.getPathSegments().size() == 1) {
                // the uri give from outside is fine
                table = uri.getPathSegments().get(0);

                // No change
                where = selection;
                whereArgs = selectionArgs;
            } else if (uri.getPathSegments().size() != 2) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            } else if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            } else {
                // 单条查询，按uri中的id查询
                table = uri.getPathSegments().get(0);
                where = BaseColumns._ID + "=" + ContentUris.parseId(uri);
                // Example: path /collector/42 gives table collector and where "_id=42";
                // ContentUris.parseId reads the last segment as a long, so a non-numeric id
                // throws, and no args are needed since the id is in the clause.
                whereArgs = null;
            }
        }
    }
}
