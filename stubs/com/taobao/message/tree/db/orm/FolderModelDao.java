// Stand-in for com.taobao.message.tree.db.orm.FolderModelDao, a class that the first commit uses and holds in no file of its package, written from its callers: DAO for the folder table ("folder"); data is kept as its JSON text.
package com.taobao.message.tree.db.orm;

import android.database.Cursor;

import com.taobao.message.eventengine.db.orm.MapConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * DAO for the folder table ("folder"); data is kept as its JSON text.
 */
public class FolderModelDao extends AbstractDao<FolderModel, Long> {

    public static final String TABLENAME = "folder";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderId = new Property(1, String.class, "folderId", false, "FOLDER_ID");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "MODIFY_TIME");
    }

    private final MapConvert dataConverter = new MapConvert();

    public FolderModelDao(DaoConfig config) {
        super(config);
    }

    public FolderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** folderId is unique, so insertOrReplace replaces a folder's earlier row. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"folder\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FOLDER_ID\" TEXT UNIQUE ," +
                "\"DATA\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL ," +
                "\"MODIFY_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"folder\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(2, folderId);
        }
        Map<String, String> data = entity.getData();
        if (data != null) {
            stmt.bindString(3, dataConverter.convertToDatabaseValue(data));
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, FolderModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(2, folderId);
        }
        Map<String, String> data = entity.getData();
        if (data != null) {
            stmt.bindString(3, dataConverter.convertToDatabaseValue(data));
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    @SuppressWarnings("unchecked")
    public FolderModel readEntity(Cursor cursor, int offset) {
        return new FolderModel(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : (Map<String, String>) dataConverter.convertToEntityProperty(cursor.getString(offset + 2)),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readEntity(Cursor cursor, FolderModel entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : (Map<String, String>) dataConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setModifyTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(FolderModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FolderModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FolderModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
