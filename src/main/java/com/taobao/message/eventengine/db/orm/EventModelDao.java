/*
 * Maps EventModel objects to rows of the SQLite "event" table and back. createTable and dropTable
 * issue the schema SQL, while the greenDAO base class calls bindValues to fill insert statements,
 * readEntity and readKey to turn cursor rows into objects, and updateKeyAfterInsert to copy the
 * generated row id into the entity. Column positions are fixed: id, eventId, eventName, ext,
 * createTime and modifyTime sit at 0 to 5 in the cursor and at 1 to 6 in statements, so the
 * binding methods, the reading methods and Properties must keep the same order. Each method
 * forwards to $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.message.eventengine.db.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "event".
 */
public class EventModelDao extends AbstractDao<EventModel, Long> {
    public static transient volatile IpChange $ipChange;

    public static final String TABLENAME = "event";

    /**
     * Properties of entity EventModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * Each Property gives the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name; the ordinal is the cursor offset that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property EventName = new Property(2, String.class, "eventName", false, "EVENT_NAME");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
        /**
         * Long.TYPE is the primitive long, matching the NOT NULL INTEGER columns, which are read
         * with getLong and never null-checked.
         */
        public final static Property CreateTime = new Property(4, Long.TYPE, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(5, Long.TYPE, "modifyTime", false, "MODIFY_TIME");
    }

    public EventModelDao(DaoConfig config) {
        super(config);
    }

    public EventModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTable.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists true, the table gets CREATE TABLE IF NOT EXISTS "event" and each index
        // gets the same clause, so a second call changes nothing; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"event\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ID\" TEXT NOT NULL ," + // 1: eventId
                "\"EVENT_NAME\" TEXT NOT NULL ," + // 2: eventName
                "\"EXT\" TEXT," + // 3: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 5: modifyTime
        db.execSQL("CREATE INDEX " + constraint + "event_id_idx ON \"event\"" + " (\"EVENT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "event_name_idx ON \"event\"" + " (\"EVENT_NAME\" ASC);");
        // Because of the unique index on EVENT_ID, inserting a second row with an eventId that is
        // already stored fails with a constraint error, so eventId identifies one row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_event ON \"event\"" + " (\"EVENT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dropTable.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"event\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EventModel entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Ltb/gyi;Lcom/taobao/message/eventengine/db/orm/EventModel;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing first matters because statements are reused; a slot left unbound after this is
        // NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns a new _id on insert; a set id writes
        // to that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // eventId and eventName are bound without a null check, matching their NOT NULL columns.
        stmt.bindString(2, entity.getEventId());
        stmt.bindString(3, entity.getEventName());
 
        String ext = entity.getExt();
        // ext is the only nullable text column; a null ext stays unbound and is stored as NULL.
        if (ext != null) {
            stmt.bindString(4, ext);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getModifyTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EventModel entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/eventengine/db/orm/EventModel;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Performs the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; both overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getEventId());
        stmt.bindString(3, entity.getEventName());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getModifyTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)});
        }
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is _id; a
        // NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventModel readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventModel) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/eventengine/db/orm/EventModel;", new Object[]{this, cursor, new Integer(offset)});
        }
        // The argument order must match EventModel's constructor and the table's column order; for
        // example, the row (5, "e1", "login", NULL, 100, 200) becomes an EventModel with id 5 and
        // ext null.
        EventModel entity = new EventModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // eventId
            cursor.getString(offset + 2), // eventName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext
            cursor.getLong(offset + 4), // createTime
            cursor.getLong(offset + 5) // modifyTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventModel entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/eventengine/db/orm/EventModel;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
            return;
        }
        // Refills an existing object in place instead of allocating a new one, using the same
        // column offsets as the creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.getString(offset + 1));
        entity.setEventName(cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setModifyTime(cursor.getLong(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(EventModel entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/eventengine/db/orm/EventModel;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
        }
        // The row id returned by the insert equals _id because _id is INTEGER PRIMARY KEY; for
        // rowId 42, the entity's id becomes 42 and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventModel entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/eventengine/db/orm/EventModel;)Ljava/lang/Long;", new Object[]{this, entity});
        }
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EventModel entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/eventengine/db/orm/EventModel;)Z", new Object[]{this, entity});
        }
        // Unlike getKey, this method dereferences entity, so it requires a non-null argument; an
        // entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});
        }
        // Returning true lets the base class refresh and update entity objects in place, which
        // readEntity(Cursor, EventModel, int) supports.
        return true;
    }

    /**
     * Throws InstantReloadException for any method name, with the name and its hash code in the
     * message.
     */
    public static Object ipc$super(EventModelDao eventModelDao, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/eventengine/db/orm/EventModelDao"));
    }
    
}
