/*
 * Maps AssociationInputConfigPO objects to rows of the SQLite table "AssociatingInput" for
 * greenDAO. Properties lists the seven columns by ordinal. createTable declares the same columns
 * in the same order, bindValues fills statement parameters at ordinal+1, and readEntity reads
 * cursor columns at offset+ordinal, so all of them must change together. After an insert, the new
 * row id goes to updateKeyAfterInsert, which stores it on the entity as the long key that getKey
 * returns.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.biz.orm.po.AssociationInputConfigPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AssociatingInput".
 */
public class AssociationInputConfigPODao extends AbstractDao<AssociationInputConfigPO, Long> {

    public static final String TABLENAME = "AssociatingInput";

    /**
     * Properties of entity AssociationInputConfigPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are column positions. Reordering or inserting a property shifts every
         * bind index and cursor offset below.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property IsEnable = new Property(2, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property RequestInterval = new Property(3, int.class, "requestInterval", false, "REQUEST_INTERVAL");
        public final static Property LastRequestTime = new Property(4, long.class, "lastRequestTime", false, "LAST_REQUEST_TIME");
        public final static Property BizType = new Property(5, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
    }

    public AssociationInputConfigPODao(DaoConfig config) {
        super(config);
    }

    public AssociationInputConfigPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so it can
        // run on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AssociatingInput\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 2: isEnable
                "\"REQUEST_INTERVAL\" INTEGER NOT NULL ," + // 3: requestInterval
                "\"LAST_REQUEST_TIME\" INTEGER NOT NULL ," + // 4: lastRequestTime
                "\"BIZ_TYPE\" TEXT," + // 5: bizType
                "\"EXTRA\" TEXT);"); // 6: extra
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AssociatingInput\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AssociationInputConfigPO entity) {
        // Clearing first matters when a statement is reused. A null string is simply not bound,
        // and it must be stored as NULL rather than as a value left over from the previous entity.
        stmt.clearBindings();
        // Bind indexes are one-based, one more than the Properties ordinal: id (ordinal 0) goes to
        // 1 and extra (ordinal 6) goes to 7. The id is a primitive long, so it is always bound.
        stmt.bindLong(1, entity.getId());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        // The boolean is stored as 1 or 0 in a NOT NULL INTEGER column. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(3, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(4, entity.getRequestInterval());
        stmt.bindLong(5, entity.getLastRequestTime());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(6, bizType);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AssociationInputConfigPO entity) {
        // Binds exactly as the DatabaseStatement overload does; keep the two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(4, entity.getRequestInterval());
        stmt.bindLong(5, entity.getLastRequestTime());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(6, bizType);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's columns, read at the caller's offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssociationInputConfigPO readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code works when
        // they do not start at column 0. Nullable TEXT columns map to null, and NOT NULL numeric
        // columns are read directly.
        AssociationInputConfigPO entity = new AssociationInputConfigPO(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.getShort(offset + 2) != 0, // isEnable
            cursor.getInt(offset + 3), // requestInterval
            cursor.getLong(offset + 4), // lastRequestTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bizType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // extra
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssociationInputConfigPO entity, int offset) {
        // Fills an existing entity in place, with the same column order as the overload that
        // constructs one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsEnable(cursor.getShort(offset + 2) != 0);
        entity.setRequestInterval(cursor.getInt(offset + 3));
        entity.setLastRequestTime(cursor.getLong(offset + 4));
        entity.setBizType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AssociationInputConfigPO entity, long rowId) {
        // Copies the database-assigned row id into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssociationInputConfigPO entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssociationInputConfigPO entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entity objects may be modified, for example by
        // receiving their row id through updateKeyAfterInsert.
        return true;
    }
    
}
