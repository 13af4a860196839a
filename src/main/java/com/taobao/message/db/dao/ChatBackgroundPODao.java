/*
 * Maps ChatBackgroundPO entities to rows of the SQLite table ChatBackground for greenDAO.
 * createTable and dropTable manage the schema, and bindValues writes an entity's six fields into a
 * prepared statement. readEntity and readKey rebuild entities from cursor columns starting at an
 * offset, and updateKeyAfterInsert copies the new rowid back into the entity. The column order in
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must all agree. Each
 * method first checks the static $ipChange field; when it is set, the call goes to it with the
 * same arguments and its result is returned, skipping the body.
 */
package com.taobao.message.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.biz.orm.po.ChatBackgroundPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatBackgroundPODao extends AbstractDao<ChatBackgroundPO, Long> {
    /**
     * Static hook shared by all instances; when non-null, every method below forwards to it
     * instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TABLENAME = "ChatBackground";

    /**
     * Each Property's first argument (0 to 5) is the cursor column offset that readEntity reads
     * and one less than the parameter index that bindValues binds; the last argument is the SQL
     * column name.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;

        /**
         * Only property flagged as primary key, mapped to _id, which the table declares INTEGER
         * PRIMARY KEY AUTOINCREMENT.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public static final Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property LastUpdateTime = new Property(3, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public static final Property IntervalTime = new Property(4, long.class, "intervalTime", false, "INTERVAL_TIME");
        public static final Property BizType = new Property(5, String.class, "bizType", false, "BIZ_TYPE");
    }

    public ChatBackgroundPODao(DaoConfig config) {
        super(config);
    }
    
    public ChatBackgroundPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the IF NOT EXISTS clause lets the call run against an existing table
     * without an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("createTable.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // The two time columns are NOT NULL because they hold primitive long fields, which have no
        // null value; the three TEXT columns accept NULL because bindValues leaves null strings
        // unbound.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ChatBackground\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + "\"TARGET_ID\" TEXT," + "\"IMAGE_URL\" TEXT," + "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + "\"INTERVAL_TIME\" INTEGER NOT NULL ," + "\"BIZ_TYPE\" TEXT);");
    }

    /**
     * With ifExists true, a missing table does not raise an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("dropTable.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"ChatBackground\"").toString());
    }

    /**
     * Fills a greenDAO statement for insert or update, using 1-based parameters. clearBindings
     * runs first so that a null string field becomes SQL NULL instead of keeping the value bound
     * for the previous entity. Example: targetId "a" and imageUrl null bind 1=id, 2="a", leave 3
     * as NULL, then bind 4 and 5 to the two times and 6 to bizType.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ChatBackgroundPO entity) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("bindValues.(Ltb/gyi;Lcom/taobao/message/db/model/ChatBackgroundPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
        // Bound without a null check because getId is used as a primitive long.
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

    /**
     * Same binding order as the DatabaseStatement overload but for the Android SQLiteStatement;
     * the two overloads must stay in step with each other and with the column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChatBackgroundPO entity) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/db/model/ChatBackgroundPO;)V", new Object[]{this, stmt, entity});
            return;
        }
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

    /**
     * The key sits in column offset + 0. The offset lets greenDAO read this entity from a cursor
     * whose columns start later, so offset 6 reads _id from column 6.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        IpChange change = $ipChange;
        return change != null && (change instanceof IpChange) ? (Long) change.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this, cursor, new Integer(offset)}) : Long.valueOf(cursor.getLong(0 + offset));
    }

    /**
     * Builds a new entity from six consecutive columns starting at offset. Each string column is
     * checked with isNull first, so SQL NULL becomes a Java null rather than going through
     * getString.
     */
    @Override
    public ChatBackgroundPO readEntity(Cursor cursor, int offset) {
        IpChange change = $ipChange;
        return (ChatBackgroundPO) ((change == null || !(change instanceof IpChange)) ? new ChatBackgroundPO(cursor.getLong(0 + offset), cursor.isNull(1 + offset) ? null : cursor.getString(1 + offset), cursor.isNull(2 + offset) ? null : cursor.getString(2 + offset), cursor.getLong(3 + offset), cursor.getLong(4 + offset), cursor.isNull(5 + offset) ? null : cursor.getString(5 + offset)) : change.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/db/model/ChatBackgroundPO;", new Object[]{this, cursor, new Integer(offset)}));
    }

    /**
     * Refills an existing entity in place, using the same column-to-field mapping as the
     * constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, ChatBackgroundPO entity, int offset) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            entity.setId(cursor.getLong(0 + offset));
            entity.setTargetId(cursor.isNull(1 + offset) ? null : cursor.getString(1 + offset));
            entity.setImageUrl(cursor.isNull(2 + offset) ? null : cursor.getString(2 + offset));
            entity.setLastUpdateTime(cursor.getLong(3 + offset));
            entity.setIntervalTime(cursor.getLong(4 + offset));
            entity.setBizType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
            return;
        }
        change.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/db/model/ChatBackgroundPO;I)V", new Object[]{this, cursor, entity, new Integer(offset)});
    }

    /**
     * After an insert, stores the rowid that SQLite assigned as the entity's id and returns it as
     * the key, so the in-memory entity matches its row.
     */
    @Override
    public final Long updateKeyAfterInsert(ChatBackgroundPO entity, long rowId) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            entity.setId(rowId);
            return Long.valueOf(rowId);
        }
        return (Long) change.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/db/model/ChatBackgroundPO;J)Ljava/lang/Long;", new Object[]{this, entity, new Long(rowId)});
    }

    /**
     * Yields null only for a null entity; any other entity returns its boxed id, whether or not it
     * has been saved yet.
     */
    @Override
    public Long getKey(ChatBackgroundPO entity) {
        IpChange change = $ipChange;
        return (change == null || !(change instanceof IpChange)) ? entity != null ? Long.valueOf(entity.getId()) : null : (Long) change.ipc$dispatch("getKey.(Lcom/taobao/message/db/model/ChatBackgroundPO;)Ljava/lang/Long;", new Object[]{this, entity});
    }

    @Override
    public boolean hasKey(ChatBackgroundPO entity) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
        }
        return ((Boolean) change.ipc$dispatch("hasKey.(Lcom/taobao/message/db/model/ChatBackgroundPO;)Z", new Object[]{this, entity})).booleanValue();
    }

    // Patch hook for super calls; this class exposes none, so every lookup fails.
    public static Object ipc$super(ChatBackgroundPODao dao, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/db/dao/ChatBackgroundPODao"));
    }

    /**
     * Without a hook this reports true, so greenDAO treats entities of this type as updatable.
     */
    @Override
    public final boolean isEntityUpdateable() {
        IpChange change = $ipChange;
        return (change == null || !(change instanceof IpChange)) ? true : ((Boolean) change.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
    }
}
