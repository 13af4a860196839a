/*
 * Maps MessageTimeLinePO objects to rows of the "messageTimeLine" SQLite table for greenDAO, with
 * three columns: an autoincrement _id, a conversation id and a timeline string. createTable and
 * dropTable build and remove the table plus a non-unique index on CONVERSATION_ID. On writes, the
 * base DAO calls one of the two bindValues overloads to fill an insert or update statement, then
 * updateKeyAfterInsert to copy the new row id back onto the entity. On reads, it calls readKey and
 * readEntity with a cursor offset. Every method first checks the static $ipChange field and, if it
 * is set, hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.message.datasdk.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.MessageTimeLinePO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "messageTimeLine".
 */
public class MessageTimeLinePODao extends AbstractDao<MessageTimeLinePO, Long> {

    /**
     * When non-null, every method below passes its arguments to ipc$dispatch along with a
     * signature string, returns that call's result and skips its own body; when null, the code in
     * this class runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TABLENAME = "messageTimeLine";

    /**
     * Properties of entity MessageTimeLinePO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Each ordinal matches the column's position in createTable, its 1-based bind index
         * (ordinal + 1) and its cursor position (offset + ordinal); for example, TimeLine has
         * ordinal 2, is bound at index 3 and is read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property TimeLine = new Property(2, String.class, "timeLine", false, "TIME_LINE");
    }

    public MessageTimeLinePODao(DaoConfig config) {
        super(config);
    }

    public MessageTimeLinePODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With an empty prefix, a plain CREATE fails if the table already exists, while "IF NOT
        // EXISTS " makes the call repeatable; the same prefix also goes on the CONVERSATION_ID
        // index so both statements behave alike, and because that index is not unique, many rows
        // may share one conversation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"messageTimeLine\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationId
                "\"TIME_LINE\" TEXT);"); // 2: timeLine
        // Index on the conversation id
        db.execSQL("CREATE INDEX " + constraint + "timeline_id_idx ON \"" + TABLENAME + "\" (\"CONVERSATION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }

        // Without "IF EXISTS ", dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"messageTimeLine\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageTimeLinePO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // The statement may be reused across entities, so old values are cleared first; any field
        // skipped below because it is null then binds as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so _id is NULL on insert and SQLite's
        // AUTOINCREMENT assigns a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String timeLine = entity.getTimeLine();
        if (timeLine != null) {
            stmt.bindString(3, timeLine);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Only column offset + 0 is read; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageTimeLinePO readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageTimeLinePO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;", new Object[]{this, cursor, new Integer(offset)});
        }
        // Builds a new entity from three consecutive columns starting at offset, which lets the
        // same code read the columns when they sit later in a wider row; each NULL column becomes
        // a null field.
        MessageTimeLinePO entity = new MessageTimeLinePO( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // timeLine
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageTimeLinePO entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Overwrites all three fields of an existing instance, including setting them to null when
        // a column is NULL, so no stale value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeLine(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MessageTimeLinePO entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        // Copies the SQLite row id into the entity; for example, inserting an entity whose id is
        // null, with SQLite assigning row 42, leaves getId() at 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MessageTimeLinePO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;)Ljava/lang/Long;", new Object[]{this, entity});
        }
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageTimeLinePO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;)Z", new Object[]{this, entity});
        }
        // Only a non-null id counts as having a key; this check dereferences the entity without
        // testing it for null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});
        }
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageTimeLinePO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/datasdk/orm/model/MessageTimeLinePO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Must bind the same indexes in the same order as the DatabaseStatement overload above,
        // because the base DAO may use either statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String timeLine = entity.getTimeLine();
        if (timeLine != null) {
            stmt.bindString(3, timeLine);
        }
    }
}
