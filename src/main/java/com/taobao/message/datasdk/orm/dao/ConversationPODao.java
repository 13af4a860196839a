/*
 * A greenDAO DAO maps ConversationPO entities to the "conversation" table. Properties gives each
 * field a 0-based ordinal, Java type and column name. createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity into a statement at 1-based indexes, and readEntity
 * and readKey read a row from a cursor at offset plus ordinal. These three numberings must stay
 * aligned whenever a column is added or moved. The two map fields round-trip through per-DAO
 * MapConvert instances as text, and the row id serves as the key.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.ConversationPO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConversationPODao extends AbstractDao<ConversationPO, Long> {

    public static final String TABLENAME = "conversation";
    /**
     * Serializes extInfo (Map<String,Object>) to and from its TEXT column; localDataConverter
     * below does the same for localData (Map<String,String>).
     */
    private final MapConvert extInfoConverter = new MapConvert();
    private final MapConvert localDataConverter = new MapConvert();

    /**
     * Each ordinal equals the cursor offset used in readEntity and is one less than the bind index
     * in bindValues; only Id is flagged as primary key and maps to "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConvCode = new Property(1, String.class, "convCode", false, "CONV_CODE");
        public final static Property ConversationData = new Property(2, String.class, "conversationData", false, "CONVERSATION_DATA");
        public final static Property BizType = new Property(3, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property CvsType = new Property(4, int.class, "cvsType", false, "CVS_TYPE");
        public final static Property ColumnType = new Property(5, String.class, "columnType", false, "COLUMN_TYPE");
        public final static Property TargetId = new Property(6, String.class, "targetId", false, "TARGET_ID");
        public final static Property TargetType = new Property(7, String.class, "targetType", false, "TARGET_TYPE");
        public final static Property EntityType = new Property(8, String.class, "entityType", false, "ENTITY_TYPE");
        public final static Property ModifyTime = new Property(9, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property RemindType = new Property(10, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property Position = new Property(11, int.class, "position", false, "POSITION");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property ExtInfo = new Property(13, String.class, "extInfo", false, "EXT_INFO");
        public final static Property LocalData = new Property(14, String.class, "localData", false, "LOCAL_DATA");
    }


    /**
     * Both constructors hand configuration straight to AbstractDao.
     */
    public ConversationPODao(DaoConfig config) {
        super(config);
    }

    public ConversationPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and the index, so calling this with ifNotExists
        // true on an existing schema creates neither and raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields and convCode are declared NOT NULL; all other text columns, including
        // the two serialized maps, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONV_CODE\" TEXT NOT NULL ," + // 1: convCode
                "\"CONVERSATION_DATA\" TEXT," + // 2: conversationData
                "\"BIZ_TYPE\" INTEGER NOT NULL ," + // 3: bizType
                "\"CVS_TYPE\" INTEGER NOT NULL ," + // 4: cvsType
                "\"COLUMN_TYPE\" TEXT," + // 5: columnType
                "\"TARGET_ID\" TEXT," + // 6: targetId
                "\"TARGET_TYPE\" TEXT," + // 7: targetType
                "\"ENTITY_TYPE\" TEXT," + // 8: entityType
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 9: modifyTime
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 10: remindType
                "\"POSITION\" INTEGER NOT NULL ," + // 11: position
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"EXT_INFO\" TEXT," + // 13: extInfo
                "\"LOCAL_DATA\" TEXT);"); // 14: localData
        // The unique index on CONV_CODE allows at most one row per conversation code; inserting a
        // duplicate code violates the constraint.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "conv_id_idx ON \"conversation\" (\"CONV_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ConversationPO entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Clearing first makes those slots bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        // A null id leaves index 1 unbound (NULL), so SQLite assigns a new row id under INTEGER
        // PRIMARY KEY AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // convCode is bound without a null check, matching its NOT NULL column.
        stmt.bindString(2, entity.getConvCode());

        String conversationData = entity.getConversationData();
        if (conversationData != null) {
            stmt.bindString(3, conversationData);
        }
        // int fields are widened and bound as long.
        stmt.bindLong(4, entity.getBizType());
        stmt.bindLong(5, entity.getCvsType());

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(6, columnType);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(7, targetId);
        }

        String targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindString(8, targetType);
        }

        String entityType = entity.getEntityType();
        if (entityType != null) {
            stmt.bindString(9, entityType);
        }
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getRemindType());
        stmt.bindLong(12, entity.getPosition());
        stmt.bindLong(13, entity.getStatus());

        Map<String,Object> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            // Index 14 is EXT_INFO (ordinal 13); the map is stored as the converter's string form.
            stmt.bindString(14, extInfoConverter.convertToDatabaseValue(extInfo));
        }

        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConversationPO entity) {
        // Mirrors the DatabaseStatement overload field for field, for Android's SQLiteStatement;
        // both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getConvCode());

        String conversationData = entity.getConversationData();
        if (conversationData != null) {
            stmt.bindString(3, conversationData);
        }
        stmt.bindLong(4, entity.getBizType());
        stmt.bindLong(5, entity.getCvsType());

        String columnType = entity.getColumnType();
        if (columnType != null) {
            stmt.bindString(6, columnType);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(7, targetId);
        }

        String targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindString(8, targetType);
        }

        String entityType = entity.getEntityType();
        if (entityType != null) {
            stmt.bindString(9, entityType);
        }
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getRemindType());
        stmt.bindLong(12, entity.getPosition());
        stmt.bindLong(13, entity.getStatus());

        Map<String,Object> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(14, extInfoConverter.convertToDatabaseValue(extInfo));
        }

        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the row at offset; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConversationPO readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable columns are checked with isNull first, while
        // convCode and the primitives are read directly, matching their NOT NULL declarations.
        ConversationPO entity = new ConversationPO( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // convCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationData
                cursor.getInt(offset + 3), // bizType
                cursor.getInt(offset + 4), // cvsType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // targetType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // entityType
                cursor.getLong(offset + 9), // modifyTime
                cursor.getInt(offset + 10), // remindType
                cursor.getInt(offset + 11), // position
                cursor.getInt(offset + 12), // status
                cursor.isNull(offset + 13) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 13)), // extInfo
                cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)) // localData
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationPO entity, int offset) {
        // Fills an existing entity in place with the same column-to-field mapping as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConvCode(cursor.getString(offset + 1));
        entity.setConversationData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizType(cursor.getInt(offset + 3));
        entity.setCvsType(cursor.getInt(offset + 4));
        entity.setColumnType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTargetId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTargetType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEntityType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifyTime(cursor.getLong(offset + 9));
        entity.setRemindType(cursor.getInt(offset + 10));
        entity.setPosition(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        // The converter is only called for non-NULL columns; a NULL column sets the map field to
        // null.
        entity.setExtInfo(cursor.isNull(offset + 13) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setLocalData(cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ConversationPO entity, long rowId) {
        // Stores the row id SQLite generated on insert into the entity, so hasKey returns true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ConversationPO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConversationPO entity) {
        // An entity reports a key only after its id is set, for example by updateKeyAfterInsert or
        // readEntity.
        if (entity.getId() == null) {
            return false;
        }
        else {
            return true;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Declares the entity mutable; the in-place readEntity and updateKeyAfterInsert rely on
        // its setters.
        return true;
    }

}
