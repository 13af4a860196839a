/*
 * Persists ChatBackgroundPO objects in the SQLite table "ChatBackground" through greenDAO. The six
 * columns are defined once in Properties and repeated by position in createTable, in both
 * bindValues overloads and in both readEntity overloads, so a change to any column has to be made
 * in all of them. Inserted rows get their id from SQLite, and updateKeyAfterInsert copies it back
 * so that getKey and readKey agree on the same long key.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.biz.orm.po.ChatBackgroundPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ChatBackground".
 */
public class ChatBackgroundPODao extends AbstractDao<ChatBackgroundPO, Long> {

    public static final String TABLENAME = "ChatBackground";

    /**
     * Properties of entity ChatBackgroundPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. It gives the statement
         * parameter (position+1) and the cursor column (offset+position).
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LastUpdateTime = new Property(3, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property IntervalTime = new Property(4, long.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property BizType = new Property(5, String.class, "bizType", false, "BIZ_TYPE");
    }

    public ChatBackgroundPODao(DaoConfig config) {
        super(config);
    }

    public ChatBackgroundPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true adds "IF NOT EXISTS ", which makes the call harmless when
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ChatBackground\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 3: lastUpdateTime
                "\"INTERVAL_TIME\" INTEGER NOT NULL ," + // 4: intervalTime
                "\"BIZ_TYPE\" TEXT);"); // 5: bizType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChatBackground\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChatBackgroundPO entity) {
        // Old bindings are removed first, so a string skipped because it is null ends up as SQL
        // NULL and not as the previous entity's value.
        stmt.clearBindings();
        // Parameters count from 1: id binds at 1, and imageUrl, with ordinal 2, binds at 3.
        stmt.bindLong(1, entity.getId());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        // Both time fields are primitive longs, so they are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getLastUpdateTime());
        stmt.bindLong(5, entity.getIntervalTime());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(6, bizType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChatBackgroundPO entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        stmt.bindLong(4, entity.getLastUpdateTime());
        stmt.bindLong(5, entity.getIntervalTime());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(6, bizType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column at the start of this entity's columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatBackgroundPO readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. TEXT columns that are NULL become null fields,
        // and the two NOT NULL time columns are read as longs.
        ChatBackgroundPO entity = new ChatBackgroundPO(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.getLong(offset + 3), // lastUpdateTime
            cursor.getLong(offset + 4), // intervalTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // bizType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatBackgroundPO entity, int offset) {
        // Overwrites every field of the given entity, in the same column order as the constructing
        // overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastUpdateTime(cursor.getLong(offset + 3));
        entity.setIntervalTime(cursor.getLong(offset + 4));
        entity.setBizType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ChatBackgroundPO entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatBackgroundPO entity) {
        // Gives null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBackgroundPO entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may change entity objects, such as writing the new row
        // id into them after insert.
        return true;
    }
    
}
