package com.taobao.taopai.business.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Records the files downloaded into a cache directory by their URL (keyed by its Crc64), and
 * deletes the least recently used ones once their total size passes the limit. The files lie in the cache directory given.
 */
public class FileCacheDb {

    public static class CacheEntry {
        /** The URL the file was downloaded from. */
        public String tag;
        public File file;
    }

    private final Context context;
    private final String name;
    private final long maxBytes;
    private SQLiteDatabase db;

    public FileCacheDb(Context context, File cacheDir, String name, long maxBytes) {
        this.context = context;
        this.name = name;
        this.maxBytes = maxBytes;
    }

    public void init() {
        db = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (hash INTEGER PRIMARY KEY, tag TEXT, path TEXT, size INTEGER, used INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public CacheEntry get(String url) {
        if (db == null || url == null) {
            return null;
        }
        String hash = String.valueOf(Crc64.crc64(url));
        try (Cursor cursor = db.rawQuery("SELECT tag, path FROM files WHERE hash = ?", new String[]{hash})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.tag = cursor.getString(0);
            entry.file = new File(cursor.getString(1));
            ContentValues used = new ContentValues();
            used.put("used", System.currentTimeMillis());
            db.update("files", used, "hash = ?", new String[]{hash});
            return entry;
        }
    }

    public void put(String url, File file) {
        if (db == null || url == null || file == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("hash", Crc64.crc64(url));
        values.put("tag", url);
        values.put("path", file.getAbsolutePath());
        values.put("size", file.length());
        values.put("used", System.currentTimeMillis());
        db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        trim();
    }

    /** Deletes the least recently used files of this cache directory while they exceed the limit. */
    private void trim() {
        long total = 0;
        try (Cursor cursor = db.rawQuery("SELECT hash, path, size FROM files ORDER BY used DESC", null)) {
            while (cursor.moveToNext()) {
                total += cursor.getLong(2);
                if (total > maxBytes) {
                    new File(cursor.getString(1)).delete();
                    db.delete("files", "hash = ?", new String[]{String.valueOf(cursor.getLong(0))});
                }
            }
        }
    }
}
