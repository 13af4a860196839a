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

/**
 * greenDAO mapping for the "messageinbox" table. Column order, Property ordinals, cursor offsets
 * and bind indexes must all stay in step.
 */
public class MessageInboxPODao extends AbstractDao<MessageInboxPO, Long> {
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "messageinbox";

    /**
     * Each ordinal is the column's position in createTable. Cursor reads use offset plus ordinal,
     * and statement binds use ordinal plus one.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        public static final Property Data = new Property(3, String.class, "data", false, "DATA");
        public static final Property ColumnType = new Property(4, String.class, "columnType", false, "COLUMN_TYPE");
        public static final Property CreateTime = new Property(5, Long.TYPE, "createTime", false, "CREATE_TIME");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Key = new Property(2, String.class, "key", false, "KEY");
        public static final Property ModifyTime = new Property(6, Long.TYPE, "modifyTime", false, "MODIFY_TIME");
        public static final Property ServerTime = new Property(7, Long.TYPE, "serverTime", false, "SERVER_TIME");
        public static final Property Type = new Property(1, Integer.TYPE, "type", false, "TYPE");
    }

    /**
     * When z is true, IF NOT EXISTS is added to the table and both indexes, so repeated calls are
     * harmless. The table must be created before the indexes that reference it.
     */
    public static void createTable(Database database, boolean z) {
        // While $ipChange is set, every method here forwards its call to it and skips the local
        // body.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{database, new Boolean(z)});
            return;
        }
        String str = z ? "IF NOT EXISTS " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(str);
        sb.append("\"messageinbox\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"TYPE\" INTEGER NOT NULL ,");
        sb.append("\"KEY\" TEXT NOT NULL ,");
        sb.append("\"DATA\" TEXT,");
        sb.append("\"COLUMN_TYPE\" TEXT,");
        sb.append("\"CREATE_TIME\" INTEGER NOT NULL ,");
        sb.append("\"MODIFY_TIME\" INTEGER NOT NULL ,");
        sb.append("\"SERVER_TIME\" INTEGER NOT NULL );");
        database.execSQL(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX ");
        sb2.append(str);
        sb2.append("messageinbox_key_idx ON \"messageinbox\" (\"KEY\" ASC);");
        database.execSQL(sb2.toString());
        // With this unique index, inserting a second row with an existing KEY fails with a
        // constraint error. The plain index above covers the same column.
        StringBuilder sb3 = new StringBuilder();
        sb3.append("CREATE UNIQUE INDEX ");
        sb3.append(str);
        sb3.append("uq_messageinbox ON \"messageinbox\" (\"KEY\" ASC);");
        database.execSQL(sb3.toString());
    }

    public static void dropTable(Database database, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{database, new Boolean(z)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"messageinbox\"");
        database.execSQL(sb.toString());
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(i)});
        }
        if (cursor.isNull(i)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(i));
    }

    @Override
    public MessageInboxPO readEntity(Cursor cursor, int i) {
        IpChange ipChange = $ipChange;
        String str = null;
        if (ipChange != null) {
            return (MessageInboxPO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;", new Object[]{this, cursor, new Integer(i)});
        }
        Long valueOf = cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i));
        // TYPE, KEY and the three time columns are NOT NULL, so they are read without null checks.
        // Only DATA and COLUMN_TYPE can come back as null.
        int i2 = cursor.getInt(i + 1);
        String string = cursor.getString(i + 2);
        int i3 = i + 3;
        if (!cursor.isNull(i3)) {
            str = cursor.getString(i3);
        }
        String str2 = str;
        int i4 = i + 4;
        return new MessageInboxPO(valueOf, i2, string, str2, !cursor.isNull(i4) ? cursor.getString(i4) : null, cursor.getLong(i + 5), cursor.getLong(i + 6), cursor.getLong(i + 7));
    }

    @Override
    public void readEntity(Cursor cursor, MessageInboxPO messageInboxPO, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;I)V", new Object[]{this, cursor, messageInboxPO, new Integer(i)});
            return;
        }
        messageInboxPO.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        messageInboxPO.setType(cursor.getInt(i + 1));
        messageInboxPO.setKey(cursor.getString(i + 2));
        int i2 = i + 3;
        String str2 = null;
        messageInboxPO.setData(cursor.isNull(i2) ? null : cursor.getString(i2));
        int i3 = i + 4;
        if (!cursor.isNull(i3)) {
            str2 = cursor.getString(i3);
        }
        messageInboxPO.setColumnType(str2);
        messageInboxPO.setCreateTime(cursor.getLong(i + 5));
        messageInboxPO.setModifyTime(cursor.getLong(i + 6));
        messageInboxPO.setServerTime(cursor.getLong(i + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(MessageInboxPO messageInboxPO, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;J)Ljava/lang/Long;", new Object[]{this, messageInboxPO, new Long(j)});
        }
        messageInboxPO.setId(j);
        return Long.valueOf(j);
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
        return true;
    }

    @Override
    public final void bindValues(DatabaseStatement databaseStatement, MessageInboxPO messageInboxPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)V", new Object[]{this, databaseStatement, messageInboxPO});
            return;
        }
        // Statements are reused between rows, so old bindings must be cleared. Otherwise a value
        // from the previous entity would remain where this one has null.
        databaseStatement.clearBindings();
        Long id = messageInboxPO.getId();
        // A null id is left unbound (NULL), which lets AUTOINCREMENT assign a new id on insert.
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        databaseStatement.bindLong(2, (long) messageInboxPO.getType());
        // KEY is bound unconditionally and the column is NOT NULL, so every entity must carry a
        // non-null key.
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
        // Same clearing rule as the DatabaseStatement overload: unbound parameters must read as
        // NULL.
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

    public MessageInboxPODao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }
}
