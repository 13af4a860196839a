// Stand-in for the A/B test SDK's database row base (com.alibaba.ut.abtest.internal.database.DataObject): a row that writes itself as content values and reads its columns from a cursor.
package com.alibaba.ut.abtest.internal.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public abstract class DataObject implements Serializable {

    public abstract ContentValues toContentValues();

    /** The column's text in the cursor's current row; null when the cursor has no such column. */
    protected String getCursorString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
