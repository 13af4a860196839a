/*
 * Maps IMFileHistoryEntity objects to the SQLite table "FileHistory" through greenDAO's
 * AbstractDao, keyed by the auto-incremented Long column _id. Each row holds twelve columns: the
 * id, five text fields (business type, MD5, local path, server URL, file URL), file and uploaded
 * sizes, the last upload index, a REAL cost time, a retry count and a last update time.
 * createTable fixes the column order. The two bindValues overloads, both readEntity methods,
 * readKey and the Properties ordinals must all keep that same order. Each method first checks the
 * static $ipChange; when it is set, the call goes to ipc$dispatch and the body is skipped.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.IMFileHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMFileHistoryEntityDao extends AbstractDao<IMFileHistoryEntity, Long> {
    /**
     * Shared by every method here; when non-null, each method passes its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FileHistory";
    public IMFileHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IMFileHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // Passing ifNotExists as true turns a second create into a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ever-increasing ids and never reuse those of
        // deleted rows. Column order here sets bind position (1 to 12) and cursor offset (0 to 11)
        // for every method below.
        db.execSQL("CREATE TABLE " + constraint + "\"FileHistory\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"BIZTYPE\" TEXT," + "\"FILE_MD5\" TEXT," + "\"FILE_PATH\" TEXT," + "\"SERVER_URL\" TEXT," + "\"FILE_URL\" TEXT," + "\"FILE_SIZE\" INTEGER," + "\"UPLOADED_SIZE\" INTEGER," + "\"LAST_UPLOAD_INDEX\" INTEGER," + "\"COST_TIME\" REAL," + "\"TOTAL_RETRY_COUNT\" INTEGER," + "\"LAST_UPDATE_TIME\" INTEGER);");
    }
    
    /**
     * With ifExists false, dropping a missing table makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ");
        builder.append(ifExists ? "IF EXISTS " : "");
        builder.append("\"FileHistory\"");
        db.execSQL(builder.toString());
    }
    
    @Override
    public final void bindValues(DatabaseStatement dba, IMFileHistoryEntity msgDBEntity) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;)V", new Object[]{this,dba,msgDBEntity});
            return;
        }
        // Statements can be reused across entities, so bindings are cleared first; any field left
        // null then stays NULL in the row instead of carrying over the previous entity's value.
        dba.clearBindings();
        // A null id leaves position 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value, which updateKeyAfterInsert then stores back into the entity.
        Long id = msgDBEntity.getId();
        if (id != null) {
            dba.bindLong(1, id.longValue());
        }
        String stringField = msgDBEntity.getBiztype();
        if (stringField != null) {
            dba.bindString(2, stringField);
        }
        stringField = msgDBEntity.getFileMD5();
        if (stringField != null) {
            dba.bindString(3, stringField);
        }
        stringField = msgDBEntity.getFilePath();
        if (stringField != null) {
            dba.bindString(4, stringField);
        }
        stringField = msgDBEntity.getServerUrl();
        if (stringField != null) {
            dba.bindString(5, stringField);
        }
        stringField = msgDBEntity.getFileUrl();
        if (stringField != null) {
            dba.bindString(6, stringField);
        }
        Long longField = msgDBEntity.getFileSize();
        if (longField != null) {
            dba.bindLong(7, longField.longValue());
        }
        longField = msgDBEntity.getUploadedSize();
        if (longField != null) {
            dba.bindLong(8, longField.longValue());
        }
        // The Integer index is widened and bound as a long, since the statement has no int binder;
        // the column type is INTEGER.
        Integer intField = msgDBEntity.getLastUploadIndex();
        if (intField != null) {
            dba.bindLong(9, intField.intValue());
        }
        // The Float is widened to double for the REAL column; for example 0.1f is stored as
        // 0.10000000149011612, and readEntity's getFloat narrows it back to 0.1f.
        Float costTime = msgDBEntity.getCostTime();
        if (costTime != null) {
            dba.bindDouble(10, costTime.floatValue());
        }
        intField = msgDBEntity.getTotalRetryCount();
        if (intField != null) {
            dba.bindLong(11, intField.intValue());
        }
        longField = msgDBEntity.getLastUpdateTime();
        if (longField != null) {
            dba.bindLong(12, longField.longValue());
        }
    }
    
    /**
     * Same positions and null handling as the DatabaseStatement overload; a column change must be
     * made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, IMFileHistoryEntity entity) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;)V", new Object[]{this,statement,entity});
            return;
        }
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        // One Object variable is reused for every field and cast back to the getter's type before
        // binding; the casts must follow the getters' declared types.
        Object value = entity.getBiztype();
        if (value != null) {
            statement.bindString(2, (String)value);
        }
        value = entity.getFileMD5();
        if (value != null) {
            statement.bindString(3, (String)value);
        }
        value = entity.getFilePath();
        if (value != null) {
            statement.bindString(4, (String)value);
        }
        value = entity.getServerUrl();
        if (value != null) {
            statement.bindString(5, (String)value);
        }
        value = entity.getFileUrl();
        if (value != null) {
            statement.bindString(6, (String)value);
        }
        value = entity.getFileSize();
        if (value != null) {
            statement.bindLong(7, (Long)value);
        }
        value = entity.getUploadedSize();
        if (value != null) {
            statement.bindLong(8, (Long)value);
        }
        value = entity.getLastUploadIndex();
        if (value != null) {
            statement.bindLong(9, ((Integer)value).intValue());
        }
        value = entity.getCostTime();
        if (value != null) {
            statement.bindDouble(10, ((Float)value).floatValue());
        }
        value = entity.getTotalRetryCount();
        if (value != null) {
            statement.bindLong(11, ((Integer)value).intValue());
        }
        value = entity.getLastUpdateTime();
        if (value != null) {
            statement.bindLong(12, ((Long)value).longValue());
        }
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long)ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[]{this,cursor,new Integer(offset)});
        }
        // The key is the first column, so it is read at the offset itself; NULL gives a null key.
        return cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
    }
    
    @Override
    public IMFileHistoryEntity readEntity(Cursor cursor, int offset)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMFileHistoryEntity)ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;", new Object[]{this,cursor,new Integer(offset)});
        }
        // Constructor arguments follow the column order, offset+0 through offset+11, with each
        // NULL column giving a null field rather than a zero.
        return new IMFileHistoryEntity(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)), cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)), cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)), cursor.isNull(offset + 9) ? null : Float.valueOf(cursor.getFloat(offset + 9)), cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)), cursor.isNull(offset + 11) ? null : Long.valueOf(cursor.getLong(offset + 11)));
    }
    
    /**
     * Refills an existing entity in place from the row at offset, overwriting every field,
     * including with null where a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, IMFileHistoryEntity entity, int offset)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;I)V", new Object[]{this,cursor,entity,new Integer(offset)});
            return;
        }
        entity.setId(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)));
        // Each holder is reset to null before the next column, so a NULL column never inherits the
        // value read for the column before it.
        String stringValue = null;
        if (!cursor.isNull(offset + 1)) {
            stringValue = cursor.getString(offset + 1);
        }
        entity.setBiztype(stringValue);
        stringValue = null;
        if (!cursor.isNull(offset + 2)) {
            stringValue = cursor.getString(offset + 2);
        }
        entity.setFileMD5(stringValue);
        stringValue = null;
        if (!cursor.isNull(offset + 3)) {
            stringValue = cursor.getString(offset + 3);
        }
        entity.setFilePath(stringValue);
        stringValue = null;
        if (!cursor.isNull(offset + 4)) {
            stringValue = cursor.getString(offset + 4);
        }
        entity.setServerUrl(stringValue);
        stringValue = null;
        if (!cursor.isNull(offset + 5)) {
            stringValue = cursor.getString(offset + 5);
        }
        entity.setFileUrl(stringValue);
        Long longValue = null;
        if (!cursor.isNull(offset + 6)) {
            longValue = Long.valueOf(cursor.getLong(offset + 6));
        }
        entity.setFileSize(longValue);
        longValue = null;
        if (!cursor.isNull(offset + 7)) {
            longValue = Long.valueOf(cursor.getLong(offset + 7));
        }
        entity.setUploadedSize(longValue);
        Object value = null;
        if (!cursor.isNull(offset + 8)) {
            value = Integer.valueOf(cursor.getInt(offset + 8));
        }
        entity.setLastUploadIndex((Integer)value);
        value = null;
        if (!cursor.isNull(offset + 9)) {
            // The REAL column is read back as a float, the inverse of the double widening in
            // bindValues.
            value = Float.valueOf(cursor.getFloat(offset + 9));
        }
        entity.setCostTime((Float)value);
        value = null;
        if (!cursor.isNull(offset + 10)) {
            value = Integer.valueOf(cursor.getInt(offset + 10));
        }
        entity.setTotalRetryCount((Integer)value);
        value = null;
        if (!cursor.isNull(offset + 11)) {
            value = Long.valueOf(cursor.getLong(offset + 11));
        }
        entity.setLastUpdateTime((Long)value);
    }
    
    @Override
    public final Long updateKeyAfterInsert(IMFileHistoryEntity entity, long rowId)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long)ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;J)Ljava/lang/Long;", new Object[]{this,entity,new Long(rowId)});
        }
        // Copies the rowid SQLite assigned on insert into the entity, so an entity inserted with
        // no id gets, for example, 42 and later updates and deletes can find its row.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
    
    @Override
    public Long getKey(IMFileHistoryEntity entity)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long)ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;)Ljava/lang/Long;", new Object[]{this,entity});
        }
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(IMFileHistoryEntity entity)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;)Z", new Object[]{this,entity})).booleanValue();
        }
        // An entity counts as stored once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }
    
    @Override
    public final boolean isEntityUpdateable()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        // Returning true lets greenDAO refresh already loaded entities in place through the
        // three-argument readEntity.
        return true;
    }

    /**
     * The constants are declared in name order, not column order; only the first constructor
     * argument, the ordinal, sets the cursor offset, and the bind position is ordinal plus one.
     * For example, CostTime has ordinal 9, is read at offset+9 and is bound at position 10.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;

        public static final Property Biztype = new Property(1, String.class, "biztype", false, "BIZTYPE");
        public static final Property CostTime = new Property(9, Float.class, "costTime", false, "COST_TIME");
        public static final Property FileMD5 = new Property(2, String.class, "fileMD5", false, "FILE_MD5");
        public static final Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public static final Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public static final Property FileUrl = new Property(5, String.class, "fileUrl", false, "FILE_URL");
        /**
         * The only property flagged as primary key, mapped to the _id column at ordinal 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LastUpdateTime = new Property(11, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public static final Property LastUploadIndex = new Property(8, Integer.class, "lastUploadIndex", false, "LAST_UPLOAD_INDEX");
        public static final Property ServerUrl = new Property(4, String.class, "serverUrl", false, "SERVER_URL");
        public static final Property TotalRetryCount = new Property(10, Integer.class, "totalRetryCount", false, "TOTAL_RETRY_COUNT");
        public static final Property UploadedSize = new Property(7, Long.class, "uploadedSize", false, "UPLOADED_SIZE");
    }
}
