/*
 * Maps MessageTopicInvertedIndexPO objects to rows of the MPMessageTopicInvertedIndexPO table for
 * greenDAO. Each row pairs a TOPIC string with a MSG_ID and its SEND_TIME, and a non-unique index
 * on TOPIC lets many rows share one topic. Rows are looked up by topic through that index.
 * bindValues and the readers share fixed column positions 0 to 3 with the CREATE TABLE statement,
 * and the nullable _id key is filled in after insert. Apart from the constructors and ipc$super,
 * each method first hands the call to the static $ipChange when it is set.
 */
package com.taobao.message.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.db.model.MessageTopicInvertedIndexPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageTopicInvertedIndexPODao extends AbstractDao<MessageTopicInvertedIndexPO, Long> {
    /**
     * If set, the guarded methods pass their signature string and arguments to it and return its
     * result without running their own code.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MPMessageTopicInvertedIndexPO";

    /**
     * Ordinal n is bound at statement index n+1 and read at cursor offset+n. For example, SendTime
     * has ordinal 3, is bound at index 4 and is read at offset+3.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange = null;
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public static final Property SendTime = new Property(3, long.class, "sendTime", false, "SEND_TIME");
        public static final Property Topic = new Property(1, String.class, "topic", false, "TOPIC");
    }

    /**
     * With no cases, every call throws an InstantReloadException naming the method and its hash
     * code.
     */
    public static Object ipc$super(MessageTopicInvertedIndexPODao messageTopicInvertedIndexPODao, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/message/db/dao/MessageTopicInvertedIndexPODao"}));
        }
    }

    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifNotExists)});
            return;
        }
        // With ifNotExists true, both the table and the index statement skip objects that already
        // exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEND_TIME is NOT NULL because it is always bound from a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"MPMessageTopicInvertedIndexPO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TOPIC\" TEXT,\"MSG_ID\" TEXT,\"SEND_TIME\" INTEGER NOT NULL );");
        // The index is not unique, so one topic can appear in any number of rows.
        db.execSQL("CREATE INDEX " + constraint + "topic_index ON \"MPMessageTopicInvertedIndexPO\" (\"TOPIC\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dropTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifExists)});
            return;
        }
        // Dropping the table also removes topic_index in SQLite, so no separate drop is issued.
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"MPMessageTopicInvertedIndexPO\"");
        db.execSQL(sb.toString());
    }

    public MessageTopicInvertedIndexPODao(DaoConfig config) {
        super(config);
    }

    public MessageTopicInvertedIndexPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageTopicInvertedIndexPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Ltb/gyi;Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing prevents a null topic or msgId from inheriting the value bound for the previous
        // entity on a reused statement. A null id leaves _id NULL, so SQLite picks the next row
        // id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(2, topic);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        // The send time has no null case and is bound every time.
        stmt.bindLong(4, entity.getSendTime());
    }

    /**
     * Identical to the DatabaseStatement overload; keep the two in step when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageTopicInvertedIndexPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(2, topic);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSendTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, Integer.valueOf(offset)});
        } else if (cursor.isNull(offset + 0)) {
            return null;
        } else {
            return Long.valueOf(cursor.getLong(offset + 0));
        }
    }

    @Override
    public MessageTopicInvertedIndexPO readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MessageTopicInvertedIndexPO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;", new Object[]{this, cursor, Integer.valueOf(offset)});
        }
        // The arguments follow the column order id, topic, msgId, sendTime. Only sendTime is read
        // without a null check, since its column is NOT NULL.
        MessageTopicInvertedIndexPO entity = new MessageTopicInvertedIndexPO(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageTopicInvertedIndexPO entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;I)V", new Object[]{this, cursor, entity, Integer.valueOf(offset)});
            return;
        }
        // Overwrites every field of the given entity, so NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setTopic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendTime(cursor.getLong(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(MessageTopicInvertedIndexPO entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;J)Ljava/lang/Long;", new Object[]{this, entity, Long.valueOf(rowId)});
        }
        // The insert's row id is the _id value, because an INTEGER PRIMARY KEY column is the
        // rowid.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(MessageTopicInvertedIndexPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;)Ljava/lang/Long;", new Object[]{this, entity});
        } else if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageTopicInvertedIndexPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/db/model/MessageTopicInvertedIndexPO;)Z", new Object[]{this, entity})).booleanValue();
        }
        // The entity must be non-null here, since it is dereferenced directly.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        // Returning true marks this entity as updateable to greenDAO.
        return true;
    }
}
