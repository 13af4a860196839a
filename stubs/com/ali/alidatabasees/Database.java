// Stand-in for the encrypted database library's database (com.ali.alidatabasees.Database) over Android's SQLite (unencrypted): opened from its configuration's path, statements made from SQL text.
package com.ali.alidatabasees;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class Database {
    private final SQLiteDatabase db;

    private Database(SQLiteDatabase db) {
        this.db = db;
    }

    /** The database at the configuration's path, made when absent; null when it cannot be opened. */
    public static Database openDatabase(DBConfig config) {
        try {
            return new Database(SQLiteDatabase.openOrCreateDatabase(config.getPath(), null));
        } catch (SQLiteException e) {
            return null;
        }
    }

    public CallableStatement createStatement(String sql) {
        return new CallableStatement(db, sql);
    }

    public PreparedStatement prepareStatement(String sql) {
        return new PreparedStatement(db, sql);
    }
}
