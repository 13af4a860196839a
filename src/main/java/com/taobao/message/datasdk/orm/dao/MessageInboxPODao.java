/*
 * Maps MessageInboxPO objects to rows of the SQLite table messageinbox through greenDAO's
 * AbstractDao, keyed by a Long that is the autoincrement _id column. createTable and dropTable
 * build the DDL for the table and its two indexes on KEY. readKey and the two readEntity methods
 * turn cursor columns into objects, while the two bindValues methods turn objects into statement
 * parameters. All of these share one column order (_id, TYPE, KEY, DATA, COLUMN_TYPE, CREATE_TIME,
 * MODIFY_TIME, SERVER_TIME), which the Properties ordinals, cursor offsets and 1-based bind
 * indexes must all follow. Whenever the static $ipChange field is non-null, each method except the
 * constructors passes its arguments to ipc$dispatch and returns that result instead of running its
 * own body.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.MessageInboxPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageInboxPODao extends AbstractDao<MessageInboxPO, Long> {
    /**
     * Static, so it is shared by all instances and checked at the top of every non-constructor
     * method; while it is non-null, every such call is redirected.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "messageinbox";

    /**
     * The first argument of each descriptor is the ordinal, which equals the cursor offset from
     * the row start and is one less than the bind index. For example, Data has ordinal 3, is read
     * at offset+3 and is bound at index 4. Only Id is marked as the primary key.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        public static final Property Data = new Property(3, String.class, "data", false, "DATA");
        public static final Property ColumnType = new Property(4, String.class, "columnType", false, "COLUMN_TYPE");
        /**
         * The primitive Long.TYPE goes with NOT NULL columns, while Id uses Long.class so an
         * entity can have no id before it is inserted.
         */
        public static final Property CreateTime = new Property(5, Long.TYPE, "createTime", false, "CREATE_TIME");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Key = new Property(2, String.class, "key", false, "KEY");
        public static final Property ModifyTime = new Property(6, Long.TYPE, "modifyTime", false, "MODIFY_TIME");
        public static final Property ServerTime = new Property(7, Long.TYPE, "serverTime", false, "SERVER_TIME");
        public static final Property Type = new Property(1, Integer.TYPE, "type", false, "TYPE");
    }

    /**
     * When ifNotExists is true, IF NOT EXISTS is added to the table and both indexes, so repeated calls are
     * harmless. The table must be created before the indexes that reference it.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{database, new Boolean(ifNotExists)});
            return;
        }
        // The same prefix goes on all three statements, so with ifNotExists false a second call
        // fails at the CREATE TABLE step.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(constraint);
        sb.append("\"messageinbox\" (");
        // AUTOINCREMENT lets SQLite choose the id when _id is left unbound on insert, as
        // bindValues does for a null id.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"TYPE\" INTEGER NOT NULL ,");
        sb.append("\"KEY\" TEXT NOT NULL ,");
        sb.append("\"DATA\" TEXT,");
        sb.append("\"COLUMN_TYPE\" TEXT,");
        sb.append("\"CREATE_TIME\" INTEGER NOT NULL ,");
        sb.append("\"MODIFY_TIME\" INTEGER NOT NULL ,");
        sb.append("\"SERVER_TIME\" INTEGER NOT NULL );");
        database.execSQL(sb.toString());
        // This plain index and the unique index below both cover KEY alone. The unique one makes
        // inserting a second row with an existing KEY fail.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX ");
        sb2.append(constraint);
        sb2.append("messageinbox_key_idx ON \"messageinbox\" (\"KEY\" ASC);");
        database.execSQL(sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("CREATE UNIQUE INDEX ");
        sb3.append(constraint);
        sb3.append("uq_messageinbox ON \"messageinbox\" (\"KEY\" ASC);");
        database.execSQL(sb3.toString());
    }

    /**
     * Drops only the table, and SQLite removes its indexes with it. Without ifExists, dropping a
     * missing table raises an error.
     */
    public static void dropTable(Database database, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{database, new Boolean(ifExists)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"messageinbox\"");
        database.execSQL(sb.toString());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        // A NULL _id returns null, so callers can tell an unsaved key from a real one.
        if (cursor.isNull(offset)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override
    public MessageInboxPO readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        String data = null;
        if (ipChange != null) {
            return (MessageInboxPO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Columns are read relative to offset, so the same code serves rows where this entity
        // starts mid-row. With offset 3, _id is column 3 and SERVER_TIME is column 10. Only _id,
        // DATA and COLUMN_TYPE are checked for NULL, matching the nullable columns in createTable.
        Long id = cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
        int type = cursor.getInt(offset + 1);
        String key = cursor.getString(offset + 2);
        int dataIndex = offset + 3;
        if (!cursor.isNull(dataIndex)) {
            data = cursor.getString(dataIndex);
        }
        int columnTypeIndex = offset + 4;
        return new MessageInboxPO(id, type, key, data, !cursor.isNull(columnTypeIndex) ? cursor.getString(columnTypeIndex) : null, cursor.getLong(offset + 5), cursor.getLong(offset + 6), cursor.getLong(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, MessageInboxPO messageInboxPO, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;I)V", new Object[]{this, cursor, messageInboxPO, new Integer(offset)});
            return;
        }
        // Fills an existing object and sets every field, including null for a NULL DATA or
        // COLUMN_TYPE, so nothing from its previous contents survives.
        messageInboxPO.setId(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)));
        messageInboxPO.setType(cursor.getInt(offset + 1));
        messageInboxPO.setKey(cursor.getString(offset + 2));
        int dataIndex = offset + 3;
        String columnType = null;
        messageInboxPO.setData(cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex));
        int columnTypeIndex = offset + 4;
        if (!cursor.isNull(columnTypeIndex)) {
            columnType = cursor.getString(columnTypeIndex);
        }
        messageInboxPO.setColumnType(columnType);
        messageInboxPO.setCreateTime(cursor.getLong(offset + 5));
        messageInboxPO.setModifyTime(cursor.getLong(offset + 6));
        messageInboxPO.setServerTime(cursor.getLong(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(MessageInboxPO messageInboxPO, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;J)Ljava/lang/Long;", new Object[]{this, messageInboxPO, new Long(rowId)});
        }
        // Copies the row id SQLite assigned into the entity. For example, a new row with id 42
        // leaves getId() at 42, so later updates and deletes target the same row.
        messageInboxPO.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(MessageInboxPO messageInboxPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)Ljava/lang/Long;", new Object[]{this, messageInboxPO});
        } else if (messageInboxPO != null) {
            return messageInboxPO.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageInboxPO messageInboxPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)Z", new Object[]{this, messageInboxPO})).booleanValue();
        } else if (messageInboxPO.getId() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        // Rows of this table may be updated in place by id.
        return true;
    }

    @Override
    public final void bindValues(DatabaseStatement databaseStatement, MessageInboxPO messageInboxPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)V", new Object[]{this, databaseStatement, messageInboxPO});
            return;
        }
        // Clearing first matters when a statement is reused: a skipped optional parameter becomes
        // NULL instead of keeping the previous entity's value. A null id therefore inserts NULL
        // into _id, which SQLite replaces with a fresh id.
        databaseStatement.clearBindings();
        Long id = messageInboxPO.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        databaseStatement.bindLong(2, (long) messageInboxPO.getType());
        // KEY is bound without a null check, matching its NOT NULL column.
        databaseStatement.bindString(3, messageInboxPO.getKey());
        String data = messageInboxPO.getData();
        if (data != null) {
            databaseStatement.bindString(4, data);
        }
        String columnType = messageInboxPO.getColumnType();
        if (columnType != null) {
            databaseStatement.bindString(5, columnType);
        }
        databaseStatement.bindLong(6, messageInboxPO.getCreateTime());
        databaseStatement.bindLong(7, messageInboxPO.getModifyTime());
        databaseStatement.bindLong(8, messageInboxPO.getServerTime());
    }

    @Override
    public final void bindValues(SQLiteStatement sQLiteStatement, MessageInboxPO messageInboxPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)V", new Object[]{this, sQLiteStatement, messageInboxPO});
            return;
        }
        // Makes the same bindings in the same order as the DatabaseStatement overload, so both
        // must change together when a column is added or moved.
        sQLiteStatement.clearBindings();
        Long id = messageInboxPO.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        sQLiteStatement.bindLong(2, (long) messageInboxPO.getType());
        sQLiteStatement.bindString(3, messageInboxPO.getKey());
        String data = messageInboxPO.getData();
        if (data != null) {
            sQLiteStatement.bindString(4, data);
        }
        String columnType = messageInboxPO.getColumnType();
        if (columnType != null) {
            sQLiteStatement.bindString(5, columnType);
        }
        sQLiteStatement.bindLong(6, messageInboxPO.getCreateTime());
        sQLiteStatement.bindLong(7, messageInboxPO.getModifyTime());
        sQLiteStatement.bindLong(8, messageInboxPO.getServerTime());
    }

    public MessageInboxPODao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * Also hands the DaoSession to AbstractDao; the first constructor passes only the config.
     */
    public MessageInboxPODao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }
}
