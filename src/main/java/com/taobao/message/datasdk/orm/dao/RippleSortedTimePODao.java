/*
 * Maps RippleSortedTimePO entities to rows of the SQLite table "ripplesortedtime" for the greenDAO
 * base DAO. createTable and dropTable manage the schema and its two TIME indexes, bindValues
 * writes an entity's seven fields into a statement, and readKey and readEntity rebuild keys and
 * entities from a cursor. Property ordinal k is cursor column offset+k and bind index k+1, so the
 * column order in createTable must match both. Every method except the constructors first checks
 * the static $ipChange hook and, when it is set, forwards to ipc$dispatch and returns that result.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.RippleSortedTimePO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ripplesortedtime".
 */
public class RippleSortedTimePODao extends AbstractDao<RippleSortedTimePO, Long> {
    /**
     * Null unless set; when non-null, each method hands its call to ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "ripplesortedtime";

    /**
     * Properties of entity RippleSortedTimePO, mapping fields to column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Ordinals 0 to 6 follow the column order in createTable; only Id is a primary key, mapped
         * to _id. Type, Time, LeftDelta and RightDelta are primitives, so their columns are NOT
         * NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property ColumnType = new Property(3, String.class, "columnType", false, "COLUMN_TYPE");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property LeftDelta = new Property(5, int.class, "leftDelta", false, "LEFT_DELTA");
        public final static Property RightDelta = new Property(6, int.class, "rightDelta", false, "RIGHT_DELTA");
    }


    public RippleSortedTimePODao(DaoConfig config) {
        super(config);
    }

    public RippleSortedTimePODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, ifNotExists});
            return;
        }
        // Applied to the table and to both indexes, so with ifNotExists true a repeated call
        // leaves all three in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only KEY and COLUMN_TYPE accept NULL; every other column is backed by a primitive field
        // and is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ripplesortedtime\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"KEY\" TEXT," + // 2: key
                "\"COLUMN_TYPE\" TEXT," + // 3: columnType
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"LEFT_DELTA\" INTEGER NOT NULL ," + // 5: leftDelta
                "\"RIGHT_DELTA\" INTEGER NOT NULL );"); // 6: rightDelta
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "ripplesortedtime_time_idx ON \"ripplesortedtime\"" +
                " (\"TIME\" ASC);");
        // Unique on TIME: at most one row per time value, so inserting a second entity with an
        // existing time fails unless the insert replaces on conflict. A replace deletes the old
        // row, and the new row gets a fresh _id when its id is null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "un_ripplesortedtime ON \"ripplesortedtime\"" +
                " (\"TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, ifExists});
            return;
        }
        // With ifExists true, dropping a missing table does nothing; the indexes are dropped with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ripplesortedtime\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven fields at indexes 1 to 7, one above each property ordinal. type, leftDelta
     * and rightDelta are ints widened to long by bindLong.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RippleSortedTimePO entity) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Needed because key and columnType are skipped when null; otherwise a reused statement
        // would keep the previous entity's strings in those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(4, columnType);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getLeftDelta());
        stmt.bindLong(7, entity.getRightDelta());
    }

    /**
     * Identical binding for Android's SQLiteStatement; keep it in step with the DatabaseStatement
     * overload so both write paths store the same row.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RippleSortedTimePO entity) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(4, columnType);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getLeftDelta());
        stmt.bindLong(7, entity.getRightDelta());
    }

    /**
     * Reads the primary key at offset+0 and returns null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row at offset; type, leftDelta and rightDelta are read with
     * getInt to match the int fields they were bound from, and KEY and COLUMN_TYPE come back as
     * null when NULL.
     */
    @Override
    public RippleSortedTimePO readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            return (RippleSortedTimePO) $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;", new Object[]{this, cursor, new Integer(offset)});
        }
        RippleSortedTimePO entity = new RippleSortedTimePO(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // columnType
                cursor.getLong(offset + 4), // time
                cursor.getInt(offset + 5), // leftDelta
                cursor.getInt(offset + 6) // rightDelta
        );
        return entity;
    }

    /**
     * Overwrites all seven fields of an existing entity, so a NULL key or columnType replaces any
     * old value with null.
     */
    @Override
    public void readEntity(Cursor cursor, RippleSortedTimePO entity, int offset) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColumnType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setLeftDelta(cursor.getInt(offset + 5));
        entity.setRightDelta(cursor.getInt(offset + 6));
    }

    /**
     * Stores the rowid of the new row as the entity's id; since _id is an INTEGER PRIMARY KEY, the
     * rowid and _id are the same value.
     */
    @Override
    public final Long updateKeyAfterInsert(RippleSortedTimePO entity, long rowId) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(RippleSortedTimePO entity) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)Ljava/lang/Long;", new Object[]{this, entity});
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id; entity must be non-null because getId is called directly.
     */
    @Override
    public boolean hasKey(RippleSortedTimePO entity) {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        return $ipChange != null ? (Boolean) $ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)Z", new Object[]{this, entity}) : entity.getId() != null;
    }

    /**
     * Returns true unless the hook answers otherwise, marking these entities as mutable for the
     * base DAO.
     */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = RippleSortedTimePODao.$ipChange;
        return $ipChange != null ? (Boolean) $ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this}) : true;
    }

}
