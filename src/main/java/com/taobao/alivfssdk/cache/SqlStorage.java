package com.taobao.alivfssdk.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.taobao.alivfssdk.fresco.cache.common.CacheErrorLogger;
import com.taobao.alivfssdk.fresco.cache.common.e;
import com.taobao.alivfssdk.fresco.cache.common.f;
import com.taobao.alivfssdk.fresco.cache.disk.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.ByteArraySource;
import app.media.InputSource;

/**
 * A module's SQL storage: each entry a row of one SQLite database in the module's folder (a null
 * sub-key is stored as the empty one). The encrypted storage keeps its own database; no cipher is
 * applied to it here.
 */
public class SqlStorage implements a {
    private static final String TABLE = "entries";

    private final File file;
    private final CacheErrorLogger logger;
    private SQLiteDatabase database;

    public SqlStorage(File dir, int version, boolean isEncrypt, CacheErrorLogger logger) {
        this.file = new File(dir, (isEncrypt ? "avfs_encrypt_v" : "avfs_v") + version + ".sqlite");
        this.logger = logger;
    }

    private synchronized SQLiteDatabase db() {
        if (database == null) {
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (key TEXT NOT NULL, subkey TEXT NOT NULL, "
                    + "value BLOB, time INTEGER, PRIMARY KEY (key, subkey))");
        }
        return database;
    }

    private static String[] args(e key) {
        return new String[]{key.key, key.subKey == null ? "" : key.subKey};
    }

    @Override
    public boolean contains(e key) {
        Cursor cursor = db().rawQuery("SELECT 1 FROM " + TABLE + " WHERE key = ? AND subkey = ?", args(key));
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public InputSource getResource(e key) throws IOException {
        try {
            Cursor cursor = db().rawQuery("SELECT value FROM " + TABLE + " WHERE key = ? AND subkey = ?", args(key));
            byte[] value;
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                value = cursor.getBlob(0);
            } finally {
                cursor.close();
            }
            ContentValues touched = new ContentValues();
            touched.put("time", System.currentTimeMillis());
            db().update(TABLE, touched, "key = ? AND subkey = ?", args(key));
            return new ByteArraySource(value);
        } catch (SQLiteException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void insert(e key, f writer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = writer.a(bytes);
        out.close();
        ContentValues values = new ContentValues();
        values.put("key", key.key);
        values.put("subkey", key.subKey == null ? "" : key.subKey);
        values.put("value", bytes.toByteArray());
        values.put("time", System.currentTimeMillis());
        try {
            db().replaceOrThrow(TABLE, null, values);
        } catch (SQLiteException e) {
            logger.a(CacheErrorLogger.CacheErrorCategory.GENERIC_IO, "SqlStorage", "insert " + key, e);
            throw new IOException(e);
        }
    }

    @Override
    public boolean remove(e key) {
        return db().delete(TABLE, "key = ? AND subkey = ?", args(key)) > 0;
    }

    @Override
    public List<String> getSubKeys(String key) {
        List<String> subKeys = new ArrayList<String>();
        Cursor cursor = db().rawQuery("SELECT subkey FROM " + TABLE + " WHERE key = ? AND subkey != ''", new String[]{key});
        try {
            while (cursor.moveToNext()) {
                subKeys.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return subKeys;
    }

    @Override
    public List<Entry> getEntries() {
        List<Entry> entries = new ArrayList<Entry>();
        Cursor cursor = db().rawQuery("SELECT rowid, time, length(value) FROM " + TABLE, null);
        try {
            while (cursor.moveToNext()) {
                entries.add(new Entry(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    @Override
    public long remove(Entry entry) {
        return db().delete(TABLE, "rowid = ?", new String[]{entry.id}) > 0 ? entry.size : -1;
    }

    @Override
    public void clearAll() {
        db().delete(TABLE, null, null);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
