// Stand-in for the encrypted database library's query rows (com.ali.alidatabasees.ResultSet) over a SQLite cursor: next moves to the following row (closing the cursor after the last), the getters read the current row's column by name or index, close closes the cursor.
package com.ali.alidatabasees;

import android.database.Cursor;

public class ResultSet {
    private final Cursor cursor;

    ResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        if (cursor.isClosed()) {
            return false;
        }
        if (cursor.moveToNext()) {
            return true;
        }
        cursor.close();
        return false;
    }

    public String getString(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public long getLong(String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /** The current row's column by its 0-based index. */
    public long getLong(int column) {
        return cursor.getLong(column);
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public byte[] getBinary(int column) {
        return cursor.getBlob(column);
    }

    public void close() {
        cursor.close();
    }
}
