// Stand-in for the encrypted database library's query statement (com.ali.alidatabasees.PreparedStatement): SQL with `?` parameters bound by their 1-based index; runs as a query, answering the rows, or as an update, answering the count of rows changed; null when it fails.
package com.ali.alidatabasees;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;
import java.util.TreeMap;

public class PreparedStatement {
    private final SQLiteDatabase db;
    private final String sql;

    PreparedStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    private final Map<Integer, Object> params = new TreeMap<>();

    /** The count of `?` parameters in its SQL. */
    public int getParamsCount() {
        int count = 0;
        for (int i = 0; i < sql.length(); i++) {
            if (sql.charAt(i) == '?') {
                count++;
            }
        }
        return count;
    }

    public void setInt(int index, int value) {
        params.put(index, (long) value);
    }

    public void setDouble(int index, double value) {
        params.put(index, value);
    }

    public void setString(int index, String value) {
        params.put(index, value);
    }

    public void setBinary(int index, byte[] value) {
        params.put(index, value);
    }

    /** The query's rows; SQLite's query binds its parameters as text. */
    public ResultSet executeQuery() {
        try {
            String[] args = null;
            if (!params.isEmpty()) {
                args = new String[getParamsCount()];
                for (Map.Entry<Integer, Object> param : params.entrySet()) {
                    Object value = param.getValue();
                    args[param.getKey() - 1] = value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
                }
            }
            return new ResultSet(db.rawQuery(sql, args));
        } catch (SQLException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Runs it as an update with its parameters bound by type: the count of rows changed. */
    public Integer executeUpdate() {
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            for (Map.Entry<Integer, Object> param : params.entrySet()) {
                Object value = param.getValue();
                if (value instanceof Long) {
                    statement.bindLong(param.getKey(), (Long) value);
                } else if (value instanceof Double) {
                    statement.bindDouble(param.getKey(), (Double) value);
                } else if (value instanceof byte[]) {
                    statement.bindBlob(param.getKey(), (byte[]) value);
                } else {
                    statement.bindString(param.getKey(), (String) value);
                }
            }
            return statement.executeUpdateDelete();
        } catch (SQLException e) {
            return null;
        }
    }
}
