/*
 * Sets up and tears down the SQLite schema for the "event" table and hands out sessions that give
 * access to EventModelDao. The constructor registers EventModelDao so that the config map passed
 * to every DaoSession contains its entry, and newSession builds a DaoSession from that map.
 * OpenHelper creates the table on the first open through createAllTables, and DevOpenHelper
 * answers a version change by dropping and recreating it. Each method first checks the static
 * $ipChange field; when that field holds an IpChange, the method forwards the call with a method
 * descriptor and its arguments and does not run its own body.
 */
package com.taobao.message.eventengine.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * When this field is non-null, every method of DaoMaster forwards to its ipc$dispatch and
     * skips its own logic; when it is null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * This value is passed to super and to both helper constructors, and the open helper compares
     * it with the version stored in the database file; a mismatch leads to onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createAllTables.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifNotExists)});
        } else {
            // EventModelDao is the only table, so creating all tables means creating this one
            // table and its three indexes; with ifNotExists false the statements fail if the table
            // already exists.
            EventModelDao.createTable(db, ifNotExists);
        }
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dropAllTables.(Ltb/gyg;Z)V", new Object[]{db, new Boolean(ifExists)});
        } else {
            // With ifExists true, the drop succeeds even on a database that never had the table.
            EventModelDao.dropTable(db, ifExists);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android handle in greenDAO's StandardDatabase and delegates to the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the class here puts EventModelDao's DaoConfig into daoConfigMap; DaoSession
        // reads that entry and fails without it.
        registerDaoClass(EventModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("newSession.()Lcom/taobao/message/eventengine/db/orm/DaoSession;", new Object[]{this});
        }
        // Uses the Session identity scope, so within one session, loading the same key twice
        // returns the same EventModel object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("newSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/eventengine/db/orm/DaoSession;", new Object[]{this, type});
        }
        // The caller chooses the identity scope, for example None to get a fresh object on each
        // load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link DaoMaster#createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static transient volatile IpChange $ipChange;

        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION means that opening a database created with a different
            // version triggers onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCreate.(Ltb/gyg;)V", new Object[]{this, db});
                return;
            }
            // Passing false issues plain CREATE statements; onCreate runs only for a new database,
            // where the table does not exist yet.
            DaoMaster.createAllTables(db, false);
        }

        /**
         * Throws InstantReloadException for any method name it receives, with the name and its
         * hash code in the message; it handles no name.
         */
        public static Object ipc$super(OpenHelper openHelper, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/eventengine/db/orm/DaoMaster$OpenHelper"));
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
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
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onUpgrade.(Ltb/gyg;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
                return;
            }
            String msg = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Drops the event table with IF EXISTS and then reruns onCreate, so every stored row
            // is lost whatever the old and new versions are; going from 1 to 2, for example,
            // leaves an empty table.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }

        public static Object ipc$super(DevOpenHelper devOpenHelper, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/eventengine/db/orm/DaoMaster$DevOpenHelper"));
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("newDevSession.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/message/eventengine/db/orm/DaoSession;", new Object[]{context, name});
        }
        // Opens a writable database file named name through DevOpenHelper, creating it if needed,
        // wraps it in a DaoMaster and returns a Session-scoped session; each call builds a new
        // helper and a new DaoMaster.
        return new DaoMaster(new DevOpenHelper(context, name).getWritableDb()).newSession();
    }

    public static Object ipc$super(DaoMaster daoMaster, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/eventengine/db/orm/DaoMaster"));
    }
}
