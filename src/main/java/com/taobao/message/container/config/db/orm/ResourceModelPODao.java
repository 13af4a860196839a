/*
 * Maps ResourceModelPO objects to rows of mp_config_res and back for greenDAO. The Properties
 * ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets must all agree.
 * Bind indices are ordinal + 1 because SQLite parameters start at 1, and cursor offsets are offset
 * + ordinal. Adding or reordering a column therefore means changing each of these places together.
 * On insert the entity is bound, SQLite assigns _id, and updateKeyAfterInsert writes it back;
 * reads either rebuild entities from cursor columns or refill existing ones.
 */
package com.taobao.message.container.config.db.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ResourceModelPODao extends AbstractDao<ResourceModelPO, Long> {
    // Hot-patch hook: when set, calls are forwarded to the patch implementation.
    public static transient volatile IpChange $ipChange;

    public static final String TABLENAME = "mp_config_res";

    /**
     * Properties of entity ResourceModelPO.
     */
    public static class Properties {
        public static transient volatile IpChange $ipChange;
        /**
         * The first constructor argument is the column ordinal; true marks "_id" as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DScene = new Property(1, String.class, "dScene", false, "D_SCENE");
        public final static Property AScene = new Property(2, String.class, "aScene", false, "A_SCENE");
        public final static Property ResAddress = new Property(3, String.class, "resAddress", false, "RES_ADDRESS");
        public final static Property ResJson = new Property(4, String.class, "resJson", false, "RES_JSON");
        public final static Property Identity = new Property(5, String.class, "identity", false, "IDENTITY");
        /**
         * Version and ExpireTime use primitive types to match their NOT NULL columns; every other
         * property is nullable.
         */
        public final static Property Version = new Property(6, int.class, "version", false, "VERSION");
        public final static Property ExpireTime = new Property(7, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
    };


    public ResourceModelPODao(DaoConfig config) {
        super(config);
    }
    
    public ResourceModelPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("createTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifNotExists)});
            return;
        }
        // The same prefix is applied to both the table and the index, so with true a repeated call
        // changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mp_config_res\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"D_SCENE\" TEXT," + // 1: dScene
                "\"A_SCENE\" TEXT," + // 2: aScene
                "\"RES_ADDRESS\" TEXT," + // 3: resAddress
                "\"RES_JSON\" TEXT," + // 4: resJson
                "\"IDENTITY\" TEXT," + // 5: identity
                "\"VERSION\" INTEGER NOT NULL ," + // 6: version
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 7: expireTime
                "\"EXT\" TEXT);"); // 8: ext
        // The unique index on (D_SCENE, A_SCENE) makes a second plain insert with the same pair
        // fail. SQLite treats NULLs as distinct in a unique index, so rows with a null scene never
        // collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_res ON \"mp_config_res\" (" +
                "\"D_SCENE\" ASC," +
                "\"A_SCENE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dropTable.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifExists)});
            return;
        }
        // For example, ifExists true produces DROP TABLE IF EXISTS "mp_config_res".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mp_config_res\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ResourceModelPO entity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindValues.(Ltb/gyi;Lcom/taobao/message/container/config/db/orm/ResourceModelPO;)V",
                    new Object[]{this, stmt, entity});
            return;
        }
        // Clearing resets every parameter to NULL, so a null field skipped below is stored as NULL
        // rather than as a value left from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id as NULL, so AUTOINCREMENT picks the next key, which then
            // reaches the entity through updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        String dScene = entity.getDScene();
        if (dScene != null) {
            stmt.bindString(2, dScene);
        }
 
        String aScene = entity.getAScene();
        if (aScene != null) {
            stmt.bindString(3, aScene);
        }
 
        String resAddress = entity.getResAddress();
        if (resAddress != null) {
            stmt.bindString(4, resAddress);
        }
 
        String resJson = entity.getResJson();
        if (resJson != null) {
            stmt.bindString(5, resJson);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(6, identity);
        }
        // Version and expire time are always bound, which satisfies their NOT NULL columns.
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getExpireTime());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ResourceModelPO entity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/container/config/db/orm/ResourceModelPO;)V",
                    new Object[]{this, stmt, entity});
            return;
        }
        // Binds in the same order as the DatabaseStatement overload, so the two methods must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dScene = entity.getDScene();
        if (dScene != null) {
            stmt.bindString(2, dScene);
        }
 
        String aScene = entity.getAScene();
        if (aScene != null) {
            stmt.bindString(3, aScene);
        }
 
        String resAddress = entity.getResAddress();
        if (resAddress != null) {
            stmt.bindString(4, resAddress);
        }
 
        String resJson = entity.getResJson();
        if (resJson != null) {
            stmt.bindString(5, resJson);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(6, identity);
        }
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getExpireTime());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
    }

    @Override
    public Long readKey(final Cursor cursor, final int offset) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;",
                    new Object[]{this, cursor, Integer.valueOf(offset)});
        }
        // Column offset + 0 holds _id; the offset lets the entity's columns start after other
        // columns in the cursor.
        return cursor.isNull(offset + 0) ? null :cursor.getLong(offset + 0);
    }
    
    @Override
    public ResourceModelPO readEntity(final Cursor cursor, final int offset) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ResourceModelPO) change.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/container/config/db/orm/ResourceModelPO;",
                    new Object[]{this, cursor, Integer.valueOf(offset)});
        }
        // Arguments follow column order. Text columns and id turn SQL NULL into null, while
        // version and expireTime are read directly because their columns are NOT NULL.
        ResourceModelPO entity = new ResourceModelPO( //
            cursor.isNull(offset + 0)? null :cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1)? null :cursor.getString(offset + 1), // d_scene
            cursor.isNull(offset + 2)? null :cursor.getString(offset + 2), // a_scene
            cursor.isNull(offset + 3)? null :cursor.getString(offset + 3), // resAddress
            cursor.isNull(offset + 4)? null :cursor.getString(offset + 4), // resJson
            cursor.isNull(offset + 5)? null :cursor.getString(offset + 5), // identity
            cursor.getInt(offset + 6), // version
            cursor.getLong(offset + 7), // expireTime
            cursor.isNull(offset + 8)? null :cursor.getString(offset + 8) // ext
        );
        return entity;
    }
     
    @Override
    public void readEntity(final Cursor cursor, final ResourceModelPO entity, final int offset) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/container/config/db/orm/ResourceModelPO;I)V",
                    new Object[]{this, cursor, entity, Integer.valueOf(offset)});
            return;
        }
        // Overwrites every field of an existing instance, so an object held in an identity cache
        // can be refreshed in place instead of replaced.
        entity.setId(cursor.isNull(offset + 0)? null :cursor.getLong(offset + 0));
        entity.setDScene(cursor.isNull(offset + 1)? null :cursor.getString(offset + 1));
        entity.setAScene(cursor.isNull(offset + 2)? null :cursor.getString(offset + 2));
        entity.setResAddress(cursor.isNull(offset + 3)? null :cursor.getString(offset + 3));
        entity.setResJson(cursor.isNull(offset + 4)? null :cursor.getString(offset + 4));
        entity.setIdentity(cursor.isNull(offset + 5)? null :cursor.getString(offset + 5));
        entity.setVersion(cursor.getInt(offset + 6));
        entity.setExpireTime(cursor.getLong(offset + 7));
        entity.setExt(cursor.isNull(offset + 8)? null :cursor.getString(offset + 8));
    }
     
    @Override
    public final Long updateKeyAfterInsert(final ResourceModelPO entity, final long rowId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/container/config/db/orm/ResourceModelPO;J)Ljava/lang/Long;",
                    new Object[]{this, entity, Long.valueOf(rowId)});
        }
        // The rowId equals _id because an INTEGER PRIMARY KEY column aliases SQLite's rowid;
        // storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(final ResourceModelPO entity) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getKey.(Lcom/taobao/message/container/config/db/orm/ResourceModelPO;)Ljava/lang/Long;",
                    new Object[]{this, entity});
        }
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(final ResourceModelPO entity) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("hasKey.(Lcom/taobao/message/container/config/db/orm/ResourceModelPO;)Z",
                    new Object[]{this, entity});
        }
        // Unlike getKey, this method needs a non-null entity; a null id marks an entity that has
        // not been inserted yet.
        return entity.getId() != null;
    }

    /** Super-call entry point for the hot-patch runtime; no super call is mapped, so it always throws. */
    public static Object ipc$super(ResourceModelPODao dao, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/message/container/config/db/orm/ResourceModelPODao"));
    }

    @Override
    public final boolean isEntityUpdateable() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isEntityUpdateable.()Z", new Object[]{this});
        }
        // Returning true lets greenDAO update and refresh entities of this type.
        return true;
    }
    
    
}
