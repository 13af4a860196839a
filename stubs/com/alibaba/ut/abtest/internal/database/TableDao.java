// Stand-in for the A/B test SDK's table base (com.alibaba.ut.abtest.internal.database), written from SystemConfigDao: a table names itself and its database, and reads its rows.
package com.alibaba.ut.abtest.internal.database;

import android.database.Cursor;

/** One table of the A/B SDK's database. */
public abstract class TableDao {
    public abstract DataObject toDataObject(Cursor cursor);

    public abstract Database2 getDatabase();

    public abstract String getTableName();
}
