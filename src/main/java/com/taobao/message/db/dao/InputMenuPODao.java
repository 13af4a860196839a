/*
 * Maps InputMenuPO objects to rows of the MPInputMenu SQLite table through greenDAO's AbstractDao,
 * which calls these hooks during insert, load and update. createTable and dropTable manage the
 * schema, bindValues writes an entity's fields into a prepared statement by column position, and
 * readKey and readEntity rebuild entities from a cursor using the same positions. The ordinals in
 * Properties, the CREATE TABLE column order, the bind indexes and the cursor offsets must
 * therefore stay in step. The nullable _id is the key, and updateKeyAfterInsert fills it in after
 * an insert. Apart from the constructors and ipc$super, each method first checks the shared static
 * $ipChange and, when it is set, hands the call to it instead of running its own body.
 */
package com.taobao.message.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.db.model.InputMenuPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InputMenuPODao extends AbstractDao<InputMenuPO, Long> {
    /**
     * When non-null, every guarded method passes its signature string and arguments (prefixed with
     * this for instance methods) to ipc$dispatch and returns that result. It is volatile, so a
     * value set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Must match the quoted table name inside the SQL strings below; renaming one without the
     * others splits the DAO from its table.
     */
    public static final String TABLENAME = "MPInputMenu";

    /**
     * Each ordinal is the column's position: bindValues binds it at ordinal+1 and the readers use
     * offset+ordinal. For example, MenuJson has ordinal 3, is bound at index 4 and is read at
     * offset+3. The declaration order here does not matter.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange = null;
        public static final Property BizType = new Property(6, String.class, "bizType", false, "BIZ_TYPE");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Label = new Property(1, String.class, "label", false, "LABEL");
        public static final Property LastUpdateTime = new Property(4, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public static final Property MenuJson = new Property(3, String.class, "menuJson", false, "MENU_JSON");
        public static final Property RequestInterval = new Property(5, int.class, "requestInterval", false, "REQUEST_INTERVAL");
        public static final Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
    }

    /**
     * There are no cases, so any method name ends in an InstantReloadException that reports the
     * name and its hash code.
     */
    public static Object ipc$super(InputMenuPODao inputMenuPODao, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/message/db/dao/InputMenuPODao"}));
        }
    }

    public static void createTable(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifNotExists)});
            return;
        }
        // The same prefix guards both statements, so with ifNotExists true a repeated call leaves
        // an existing table and index in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LAST_UPDATE_TIME and REQUEST_INTERVAL are NOT NULL because bindValues always binds them
        // from primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"MPInputMenu\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LABEL\" TEXT,\"TARGET_ID\" TEXT,\"MENU_JSON\" TEXT,\"LAST_UPDATE_TIME\" INTEGER NOT NULL ,\"REQUEST_INTERVAL\" INTEGER NOT NULL ,\"BIZ_TYPE\" TEXT);");
        // The unique index means a second row with the same TARGET_ID fails to insert. SQLite
        // treats NULLs as distinct, so several rows with a null targetId are still allowed.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "targetId_index ON \"MPInputMenu\" (\"TARGET_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dropTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifExists)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"MPInputMenu\"");
        db.execSQL(sb.toString());
    }

    public InputMenuPODao(DaoConfig config) {
        super(config);
    }

    public InputMenuPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Ltb/gyi;Lcom/taobao/message/db/model/InputMenuPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        // Clearing first matters because a null field is simply not bound. Without the clear, a
        // reused statement would keep the previous entity's value in that slot instead of NULL. A
        // null id leaves _id NULL, so SQLite assigns the next row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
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
        // The primitive fields have no null case, so they are bound every time.
        stmt.bindLong(5, entity.getLastUpdateTime());
        stmt.bindLong(6, (long) entity.getRequestInterval());
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload line for line; a column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/db/model/InputMenuPO;)V", new Object[]{this, stmt, entity});
            return;
        }
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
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
        stmt.bindLong(6, (long) entity.getRequestInterval());
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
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
    public InputMenuPO readEntity(Cursor cursor, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InputMenuPO) ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/db/model/InputMenuPO;", new Object[]{this, cursor, Integer.valueOf(offset)});
        }
        // Constructor arguments follow the column order 0 to 6. The NOT NULL columns 4 and 5 are
        // read without a null check.
        InputMenuPO entity = new InputMenuPO(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getLong(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InputMenuPO entity, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/db/model/InputMenuPO;I)V", new Object[]{this, cursor, entity, Integer.valueOf(offset)});
            return;
        }
        // Overwrites all seven fields of the given entity, including resetting them to null where
        // the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMenuJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastUpdateTime(cursor.getLong(offset + 4));
        entity.setRequestInterval(cursor.getInt(offset + 5));
        entity.setBizType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(InputMenuPO entity, long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/db/model/InputMenuPO;J)Ljava/lang/Long;", new Object[]{this, entity, Long.valueOf(rowId)});
        }
        // The row id returned by the insert is the _id value, because an INTEGER PRIMARY KEY
        // column is SQLite's rowid.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/db/model/InputMenuPO;)Ljava/lang/Long;", new Object[]{this, entity});
        } else if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InputMenuPO entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/db/model/InputMenuPO;)Z", new Object[]{this, entity})).booleanValue();
        }
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }
}
