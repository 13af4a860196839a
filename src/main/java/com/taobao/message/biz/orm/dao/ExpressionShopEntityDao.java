/*
 * Maps ExpressionShopEntity objects to rows of the SQLite table "ExpressionShop" through
 * greenDAO's AbstractDao, keyed by the Long expressionId. createTable and dropTable build and run
 * the table's DDL, the two bindValues overloads write an entity into a prepared statement, and the
 * readKey and readEntity methods read a cursor row back. Binding, reading and the Properties
 * ordinals all use one column order: packageId, expressionId, DESCRIPTION. Each method first
 * checks the static $ipChange; when it is set, the call and its arguments go to ipc$dispatch and
 * the body below is skipped.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.expression.ExpressionShopEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Long is the expressionId column, not the first column, so any code that indexes
 * columns must not assume the key is at offset 0.
 */
public class ExpressionShopEntityDao extends AbstractDao<ExpressionShopEntity, Long> {

    /**
     * Must stay equal to the quoted table name built into createTable and dropTable.
     */
    public static final String TABLENAME = "ExpressionShop";
    /**
     * Shared by every method of this class; when non-null, each method forwards to it and returns
     * its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public ExpressionShopEntityDao(DaoConfig config) {
        super(config);
    }

    public ExpressionShopEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing ifNotExists as true adds IF NOT EXISTS, so an existing table is left as is rather
     * than failing the statement.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("\"ExpressionShop\" (");
        builder.append("\"packageId\" INTEGER,");
        // expressionId
        builder.append("\"expressionId\" INTEGER PRIMARY KEY ,");
        builder.append("\"DESCRIPTION\" TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ");
        builder.append(ifExists ? "IF EXISTS " : "");
        builder.append("\"ExpressionShop\"");
        db.execSQL(builder.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExpressionShopEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Statements can be reused across entities, so old bindings are cleared; a null field then
        // leaves its slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind positions are 1-based and follow the CREATE TABLE order: 1 packageId, 2
        // expressionId, 3 DESCRIPTION.
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        Long expressionId = entity.getExpressionId();
        if (expressionId != null) {
            stmt.bindLong(2, expressionId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

    }

    /**
     * Same binding as the DatabaseStatement overload and the same positions; the two must be
     * changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExpressionShopEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        Long expressionId = entity.getExpressionId();
        if (expressionId != null) {
            stmt.bindLong(2, expressionId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        // The key is the second column, so with offset 0 it is read from column 1, and a NULL
        // there gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public ExpressionShopEntity readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionShopEntity) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Cursor offsets are 0-based, one less than the bind positions: offset is packageId,
        // offset+1 is expressionId, offset+2 is DESCRIPTION.
        ExpressionShopEntity entity = new ExpressionShopEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpressionShopEntity entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Fills an existing entity in place, overwriting every field, including with null where
        // the column is NULL.
        entity.setPid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setExpressionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ExpressionShopEntity entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        // Copies the rowid SQLite assigned back into the entity, so an entity inserted with no
        // expressionId gets, for example, rowid 7 as its key.
        entity.setExpressionId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpressionShopEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;)Ljava/lang/Long;", new Object[]{this,entity});
        }
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getExpressionId() : null;
    }

    @Override
    public boolean hasKey(ExpressionShopEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionShopEntity;)Z", new Object[]{this, entity})).booleanValue();
        }
        return entity.getExpressionId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        // Returning true lets greenDAO refresh loaded entities in place through readEntity(cursor,
        // entity, offset).
        return true;
    }

    public static class Properties {
        public static transient volatile IpChange $ipChange;

        /**
         * The first constructor argument is the column ordinal, which matches the cursor offset
         * used in readEntity; only ExpressionId is marked as the primary key.
         */
        public static final Property Pid = new Property(0, Long.class, "pid", false, "packageId");
        public static final Property ExpressionId = new Property(1, Long.class, "expressionId", true, "expressionId");
        public static final Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }

}
