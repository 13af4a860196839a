// Stand-in for the encrypted database library's query statement (com.ali.alidatabasees.PreparedStatement): runs its query, answering the rows, or null when it fails.
package com.ali.alidatabasees;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class PreparedStatement {
    private final SQLiteDatabase db;
    private final String sql;

    PreparedStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public ResultSet executeQuery() {
        try {
            return new ResultSet(db.rawQuery(sql, null));
        } catch (SQLException e) {
            return null;
        }
    }
}
