// Stand-in for the encrypted database library's update statement (com.ali.alidatabasees.CallableStatement): runs its SQL once, answering the count of rows it changed (or its rows, as a query), or null when it fails.
package com.ali.alidatabasees;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class CallableStatement {
    private final SQLiteDatabase db;
    private final String sql;

    CallableStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    /** Runs its SQL as a query: the rows, or null when it fails. */
    public ResultSet executeQuery() {
        try {
            return new ResultSet(db.rawQuery(sql, null));
        } catch (SQLException e) {
            return null;
        }
    }

    public Integer executeUpdate() {
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            return statement.executeUpdateDelete();
        } catch (SQLException e) {
            return null;
        }
    }
}
