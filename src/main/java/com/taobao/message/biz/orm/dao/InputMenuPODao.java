/*
 * Maps InputMenuPO entities to rows of the SQLite table "SelfHelpMenu" for greenDAO's AbstractDao,
 * keyed by a long "_id". createTable and dropTable issue the DDL. The bindValues overloads write
 * an entity's seven fields into statements, while readEntity, readKey and updateKeyAfterInsert
 * turn cursor rows and new row ids back into entity values. One column order ties these together:
 * Property ordinal n is column n in the CREATE statement, cursor column offset+n and statement
 * parameter n+1. Every method first checks the static $ipChange field and, when it is set, hands
 * the call to it and returns its result instead of running its own body.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.InputMenuPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SelfHelpMenu".
 */
public class InputMenuPODao extends AbstractDao<InputMenuPO, Long> {
    /**
     * Checked at the top of every method except the constructors; while it is null each method
     * runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * BizDBUpgradeHelper.getEntityTableName also reads this constant by reflection, so it must
     * stay public and static.
     */
    public static final String TABLENAME = "SelfHelpMenu";

    /**
     * Properties of entity InputMenuPO.
     */
    public static class Properties {
        /**
         * This field is public and static but not a Property, so
         * BizDBUpgradeHelper.reflectProperties, which loads this class by the DAO's name plus
         * "$Properties", drops it with its instanceof check.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * Ordinals must run 0 to 6 with no repeats, because reflectProperties stores them in an
         * array indexed by ordinal and throws DaoException on a duplicate.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property MenuJson = new Property(3, String.class, "menuJson", false, "MENU_JSON");
        public final static Property LastUpdateTime = new Property(4, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property RequestInterval = new Property(5, int.class, "requestInterval", false, "REQUEST_INTERVAL");
        public final static Property BizType = new Property(6, String.class, "bizType", false, "BIZ_TYPE");
    }


    public InputMenuPODao(DaoConfig config) {
        super(config);
    }

    public InputMenuPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SelfHelpMenu"
        // (...), which leaves an existing table untouched; BizDBUpgradeHelper.reflectCreateTable
        // always passes true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL integer columns back primitive long and int fields, while the TEXT columns
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SelfHelpMenu\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"LABEL\" TEXT," + // 1: label
                "\"TARGET_ID\" TEXT," + // 2: targetId
                "\"MENU_JSON\" TEXT," + // 3: menuJson
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 4: lastUpdateTime
                "\"REQUEST_INTERVAL\" INTEGER NOT NULL ," + // 5: requestInterval
                "\"BIZ_TYPE\" TEXT);"); // 6: bizType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SelfHelpMenu\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/biz/orm/po/InputMenuPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // The statement may be reused for many entities, so all parameters are reset to NULL
        // first. A null label, targetId, menuJson or bizType is then simply not bound and stays
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Parameter indexes are 1-based, so each one is the column ordinal plus one: _id is 1 and
        // BIZ_TYPE is 7.
        stmt.bindLong(1, entity.getId());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String menuJson = entity.getMenuJson();
        if (menuJson != null) {
            stmt.bindString(4, menuJson);
        }
        stmt.bindLong(5, entity.getLastUpdateTime());
        stmt.bindLong(6, entity.getRequestInterval());

        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/biz/orm/po/InputMenuPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // This is the same binding as the DatabaseStatement overload above, applied to the Android
        // statement type, so the two bodies must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String menuJson = entity.getMenuJson();
        if (menuJson != null) {
            stmt.bindString(4, menuJson);
        }
        stmt.bindLong(5, entity.getLastUpdateTime());
        stmt.bindLong(6, entity.getRequestInterval());

        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        // The offset is where this entity's columns start in the cursor row; with offset 3 the key
        // is read from column 3.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public InputMenuPO readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputMenuPO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/biz/orm/po/InputMenuPO;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Nullable TEXT columns are tested with isNull so that a NULL comes back as null, while
        // the NOT NULL integer columns are read directly. With offset 0 the seven values come from
        // columns 0 to 6 and are passed in ordinal order.
        InputMenuPO entity = new InputMenuPO(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // menuJson
                cursor.getLong(offset + 4), // lastUpdateTime
                cursor.getInt(offset + 5), // requestInterval
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // bizType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InputMenuPO entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/biz/orm/po/InputMenuPO;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Fills an existing entity in place, using the same column mapping as the readEntity
        // above; the two must stay aligned.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMenuJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastUpdateTime(cursor.getLong(offset + 4));
        entity.setRequestInterval(cursor.getInt(offset + 5));
        entity.setBizType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(InputMenuPO entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/biz/orm/po/InputMenuPO;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        // Copies the row id that SQLite assigned on insert into the entity, so later calls to
        // getKey return the new row's id. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/biz/orm/po/InputMenuPO;)Ljava/lang/Long;", new Object[]{this, entity});
        }
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if (entity != null) {
            return Long.valueOf(entity.getId());
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/biz/orm/po/InputMenuPO;)Z", new Object[]{this, entity})).booleanValue();
        }
        // When no dispatch target is set, this always throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

}
