/*
 * Maps RelationPo entities to rows of the SQLite table "relation" for the greenDAO base DAO. The
 * base DAO calls these overrides to create and drop the table, to bind an entity's sixteen fields
 * to an insert or update statement, and to rebuild entities from cursor rows. Column positions are
 * fixed: property ordinal k is cursor column offset+k and statement bind index k+1, and
 * createTable, both bindValues overloads and both readEntity overloads rely on that order. The Map
 * held in extInfo is stored as one text column through the shared extInfoConverter. Every method
 * except the constructors first checks the static $ipChange hook, and when it is set, hands its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.convert.MapConvert;
import com.taobao.message.datasdk.orm.model.RelationPo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "relation".
 */
public class RelationPoDao extends AbstractDao<RelationPo, Long> {
    /**
     * Static hook read at the top of each method; null means the method runs its own body,
     * non-null means the call is forwarded. Being volatile, a value set on one thread is seen by
     * calls on any other.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Same name as the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "relation";

    /**
     * Properties of entity RelationPo, mapping fields to column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Ordinals 0 to 15 must stay equal to the column order in createTable and to the cursor
         * offsets in readEntity. Id is the only property flagged as primary key, and it maps the
         * field id to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RelationId = new Property(1, String.class, "relationId", false, "RELATION_ID");
        public final static Property IdentityType = new Property(2, String.class, "identityType", false, "IDENTITY_TYPE");
        public final static Property TargetRemarkName = new Property(3, String.class, "targetRemarkName", false, "TARGET_REMARK_NAME");
        public final static Property Spells = new Property(4, String.class, "spells", false, "SPELLS");
        public final static Property PingYin = new Property(5, String.class, "pingYin", false, "PING_YIN");
        /**
         * ModifyTime, CreateTime, IsBlack and LocalTime have primitive types, so their columns are
         * NOT NULL and bindValues binds them without a null check.
         */
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsBlack = new Property(8, boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property RelationType = new Property(9, String.class, "relationType", false, "RELATION_TYPE");
        public final static Property TargetAccountType = new Property(10, String.class, "targetAccountType", false, "TARGET_ACCOUNT_TYPE");
        public final static Property BizType = new Property(11, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property AvatarURL = new Property(12, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property LocalTime = new Property(13, long.class, "localTime", false, "LOCAL_TIME");
        public final static Property Nick = new Property(14, String.class, "nick", false, "NICK");
        /**
         * Typed String here although the entity holds a Map, because the column stores the
         * converter's text form.
         */
        public final static Property ExtInfo = new Property(15, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * Turns the extInfo map into the text stored in EXT_INFO and back; one instance serves both
     * bindValues overloads and both readEntity overloads.
     */
    private final MapConvert extInfoConverter = new MapConvert();

    public RelationPoDao(DaoConfig config) {
        super(config);
    }

    public RelationPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, ifNotExists});
            return;
        }
        // The same prefix goes on the table and the index statements, so with ifNotExists true a
        // repeated call leaves both in place; with false, an existing table makes the statement
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions used everywhere else: _id first, then ordinals 1
        // to 15. RELATION_ID, IDENTITY_TYPE, BIZ_TYPE and the four primitive columns are NOT NULL.
        // The unique index that follows allows one row per combination of IDENTITY_TYPE,
        // RELATION_ID and BIZ_TYPE, so inserting a second relation with the same three values
        // fails unless the insert replaces on conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"relation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RELATION_ID\" TEXT NOT NULL ," + // 1: relationId
                "\"IDENTITY_TYPE\" TEXT NOT NULL ," + // 2: identityType
                "\"TARGET_REMARK_NAME\" TEXT," + // 3: targetRemarkName
                "\"SPELLS\" TEXT," + // 4: spells
                "\"PING_YIN\" TEXT," + // 5: pingYin
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 6: modifyTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"IS_BLACK\" INTEGER NOT NULL ," + // 8: isBlack
                "\"RELATION_TYPE\" TEXT," + // 9: relationType
                "\"TARGET_ACCOUNT_TYPE\" TEXT," + // 10: targetAccountType
                "\"BIZ_TYPE\" TEXT NOT NULL ," + // 11: bizType
                "\"AVATAR_URL\" TEXT," + // 12: avatarURL
                "\"LOCAL_TIME\" INTEGER NOT NULL ," + // 13: localTime
                "\"NICK\" TEXT," + // 14: nick
                "\"EXT_INFO\" TEXT);"); // 15: extInfo
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "relation_id_index ON \"relation\"" +
                " (\"IDENTITY_TYPE\" ASC,\"RELATION_ID\" ASC,\"BIZ_TYPE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, ifExists});
            return;
        }
        // With ifExists true, dropping a missing table does nothing instead of failing; SQLite
        // removes the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"relation\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from entity. Bind indexes are 1-based, so
     * property ordinal k goes to index k+1; for example, PING_YIN, ordinal 5, is bound at index 6.
     * Nullable fields are bound only when non-null, and an unbound slot is written as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RelationPo entity) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/RelationPo;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing first is needed because a skipped slot keeps whatever was last bound; without
        // it, a reused statement would write the previous entity's nick or avatar into a row whose
        // entity has null there.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, so _id gets NULL and SQLite assigns the next
        // AUTOINCREMENT value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // relationId, identityType and bizType are bound without a null check, so they must be
        // non-null to fill their NOT NULL columns.
        stmt.bindString(2, entity.getRelationId());
        stmt.bindString(3, entity.getIdentityType());

        String targetRemarkName = entity.getTargetRemarkName();
        if (targetRemarkName != null) {
            stmt.bindString(4, targetRemarkName);
        }

        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(5, spells);
        }

        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(6, pingYin);
        }
        stmt.bindLong(7, entity.getModifyTime());
        stmt.bindLong(8, entity.getCreateTime());
        // Stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getIsBlack() ? 1L : 0L);

        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(10, relationType);
        }

        String targetAccountType = entity.getTargetAccountType();
        if (targetAccountType != null) {
            stmt.bindString(11, targetAccountType);
        }
        stmt.bindString(12, entity.getBizType());

        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(13, avatarURL);
        }
        stmt.bindLong(14, entity.getLocalTime());

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(15, nick);
        }

        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            // A null map leaves EXT_INFO as NULL; otherwise the converter's string is stored.
            stmt.bindString(16, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own statement type. The two
     * bodies must be changed together, or rows written through one path will differ from those
     * written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RelationPo entity) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/RelationPo;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getRelationId());
        stmt.bindString(3, entity.getIdentityType());

        String targetRemarkName = entity.getTargetRemarkName();
        if (targetRemarkName != null) {
            stmt.bindString(4, targetRemarkName);
        }

        String spells = entity.getSpells();
        if (spells != null) {
            stmt.bindString(5, spells);
        }

        String pingYin = entity.getPingYin();
        if (pingYin != null) {
            stmt.bindString(6, pingYin);
        }
        stmt.bindLong(7, entity.getModifyTime());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getIsBlack() ? 1L : 0L);

        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(10, relationType);
        }

        String targetAccountType = entity.getTargetAccountType();
        if (targetAccountType != null) {
            stmt.bindString(11, targetAccountType);
        }
        stmt.bindString(12, entity.getBizType());

        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(13, avatarURL);
        }
        stmt.bindLong(14, entity.getLocalTime());

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(15, nick);
        }

        Map<String, String> extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(16, extInfoConverter.convertToDatabaseValue(extInfo));
        }
    }

    /**
     * Reads only the primary key, from column offset+0, where offset is the cursor column at which
     * this entity's columns begin. The isNull check returns null for a NULL _id instead of reading
     * it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row, reading column offset+k for property ordinal k.
     * Nullable columns are checked with isNull; RELATION_ID, IDENTITY_TYPE and BIZ_TYPE are read
     * directly because the schema forbids NULL there. A NULL EXT_INFO gives a null map without
     * calling the converter.
     */
    @Override
    public RelationPo readEntity(Cursor cursor, int offset) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            return (RelationPo) $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/RelationPo;", new Object[]{this, cursor, new Integer(offset)});
        }
        RelationPo entity = new RelationPo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // relationId
                cursor.getString(offset + 2), // identityType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetRemarkName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // spells
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pingYin
                cursor.getLong(offset + 6), // modifyTime
                cursor.getLong(offset + 7), // createTime
                cursor.getShort(offset + 8) != 0, // isBlack
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // relationType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetAccountType
                cursor.getString(offset + 11), // bizType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // avatarURL
                cursor.getLong(offset + 13), // localTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nick
                cursor.isNull(offset + 15) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 15)) // extInfo
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructing overload, so a field whose column is NULL is reset to null rather than keeping
     * its old value.
     */
    @Override
    public void readEntity(Cursor cursor, RelationPo entity, int offset) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/RelationPo;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelationId(cursor.getString(offset + 1));
        entity.setIdentityType(cursor.getString(offset + 2));
        entity.setTargetRemarkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpells(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPingYin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        // The 1 or 0 written by bindValues reads back as true or false.
        entity.setIsBlack(cursor.getShort(offset + 8) != 0);
        entity.setRelationType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetAccountType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBizType(cursor.getString(offset + 11));
        entity.setAvatarURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalTime(cursor.getLong(offset + 13));
        entity.setNick(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtInfo(cursor.isNull(offset + 15) ? null : extInfoConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    /**
     * After an insert, copies the new rowid into the entity so that hasKey becomes true and later
     * updates or deletes address this row. Because _id is an INTEGER PRIMARY KEY, it is SQLite's
     * rowid, so rowId equals the stored _id.
     */
    @Override
    public final Long updateKeyAfterInsert(RelationPo entity, long rowId) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/RelationPo;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(RelationPo entity) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        if ($ipChange != null) {
            return (Long) $ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/RelationPo;)Ljava/lang/Long;", new Object[]{this, entity});
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present, whether set by the caller or by updateKeyAfterInsert; getId is
     * called directly, so entity must be non-null.
     */
    @Override
    public boolean hasKey(RelationPo entity) {
        IpChange $ipChange = RelationPoDao.$ipChange;
        return $ipChange != null ? (Boolean) $ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/RelationPo;)Z", new Object[]{this, entity}) : entity.getId() != null;
    }

    /**
     * Returns true unless the hook answers otherwise, telling the base DAO that entities of this
     * type are mutable.
     */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange $ipChange = RelationPoDao.$ipChange;
        return $ipChange != null ? (Boolean) $ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this}) : true;
    }

}
