/*
 * Sets up the greenDAO schema, version 1, for the single mp_config_res table and hands out
 * sessions over it. The constructor registers ResourceModelPODao so that its config lands in
 * daoConfigMap, which each DaoSession then clones. createAllTables and dropAllTables delegate to
 * the DAO's static DDL methods. OpenHelper creates tables on first open, and DevOpenHelper answers
 * any version change by dropping and recreating them, which discards every stored row.
 * newDevSession chains helper, writable database, master and session in one call.
 */
package com.taobao.message.container.config.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    // Hot-patch hook: when set, calls are forwarded to the patch implementation.
    public static transient volatile IpChange $ipChange;
    /**
     * The open helpers receive this value; when the version stored in the database file differs,
     * the upgrade callback runs, so raising it wipes data through DevOpenHelper.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IpChange change = $ipChange;
        // While a patch is installed, the body below is skipped and the patch's result is used
        // instead; every method in these classes follows this pattern.
        if (change != null) {
            change.ipc$dispatch("createAllTables.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifNotExists)});
            return;
        }
        // With ifNotExists true, both the table and its unique index are created with IF NOT
        // EXISTS, so the call is harmless on an existing schema.
        ResourceModelPODao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dropAllTables.(Ltb/gyg;Z)V", new Object[]{db, Boolean.valueOf(ifExists)});
            return;
        }
        // With ifExists false, dropping a table that is not there makes the SQL statement fail.
        ResourceModelPODao.dropTable(db, ifExists);
    }
    
    /**
     * Drops all tables on upgrade.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DaoSession) change.ipc$dispatch("newDevSession.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/message/container/config/db/orm/DaoSession;",
                    new Object[]{context, name});
        }
        // getWritableDb opens or creates the file, running onCreate for a new database and
        // onUpgrade when the stored version is not SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // Each call builds a new master and session, so two calls yield separate identity caches
        // over separate connections.
        return new DaoMaster(db).newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's Database abstraction so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration is required: the DaoSession constructor looks up the config for
        // ResourceModelPODao in daoConfigMap and would get null without it.
        registerDaoClass(ResourceModelPODao.class);
    }

    @Override
    public DaoSession newSession() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DaoSession) change.ipc$dispatch("newSession.()Lcom/taobao/message/container/config/db/orm/DaoSession;",
                    new Object[]{this});
        }
        // A Session identity scope means loading the same key twice within this session returns
        // the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DaoSession) change.ipc$dispatch("newSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/container/config/db/orm/DaoSession;",
                    new Object[]{this, type});
        }
        // Lets callers pick another scope, for example IdentityScopeType.None, where each load
        // builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Super-call entry point for the hot-patch runtime; no super call is mapped, so it always throws. */
    public static Object ipc$super(DaoMaster master, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // The exception message carries the requested name and its hash code for diagnosis.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/message/container/config/db/orm/DaoMaster"));
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static transient volatile IpChange $ipChange;

        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION is what lets the helper detect that the stored database needs
            // an upgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onCreate.(Ltb/gyg;)V", new Object[]{this, db});
                return;
            }
            // false is enough here because a freshly created database has no tables; an existing
            // table would make the plain CREATE fail.
            createAllTables(db, false);
        }

        /** Super-call entry point for the hot-patch runtime; no super call is mapped, so it always throws. */
        public static Object ipc$super(OpenHelper helper, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/message/container/config/db/orm/DaoMaster$OpenHelper"));
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public static transient volatile IpChange $ipChange;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onUpgrade.(Ltb/gyg;II)V",
                        new Object[]{this, db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)});
                return;
            }
            String msg = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
			// Dropping with IF EXISTS works even when the table is missing. onCreate then
			// recreates the tables with a plain CREATE, which succeeds because they were just
			// dropped.
			dropAllTables(db, true);
            onCreate(db);
        }

        /** Super-call entry point for the hot-patch runtime; no super call is mapped, so it always throws. */
        public static Object ipc$super(DevOpenHelper helper, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/message/container/config/db/orm/DaoMaster$DevOpenHelper"));
        }
    }

}
