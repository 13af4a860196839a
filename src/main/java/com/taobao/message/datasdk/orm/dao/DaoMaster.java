/*
 * Ties schema version 2 to the ten DAO classes of this package. The constructor registers each DAO
 * class with the base master, and newSession builds a DaoSession from the resulting configs.
 * createAllTables and dropAllTables call each DAO's static createTable or dropTable in turn.
 * OpenHelper creates every table when a database file is first created, and DevOpenHelper rebuilds
 * them on a version change by dropping and recreating. Every method first defers to $ipChange when
 * it is set.
 */
package com.taobao.message.datasdk.orm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/** Master of DAO (schema version 2): knows all DAOs. */


public class DaoMaster extends AbstractDaoMaster {

    public static transient volatile IpChange $ipChange;

    /**
     * Passed to both the master and the open helpers. An existing database file with a lower
     * stored version triggers onUpgrade when it is opened through these helpers.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("createAllTables.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});

        } else {

            // The flag is passed unchanged to each DAO; ConversationViewMapPoDao also creates its
            // unique convCode index here.
            RelationPoDao.createTable(db, ifNotExists);

            ProfilePoDao.createTable(db, ifNotExists);

            MessageTimeLinePODao.createTable(db, ifNotExists);

            GroupPODao.createTable(db, ifNotExists);

            MessageInboxPODao.createTable(db, ifNotExists);

            ConversationViewMapPoDao.createTable(db, ifNotExists);

            RippleSortedTimePODao.createTable(db, ifNotExists);

            GroupMemberPODao.createTable(db, ifNotExists);

            ConversationPODao.createTable(db, ifNotExists);

            MessagePODao.createTable(db, ifNotExists);

        }

    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("dropAllTables.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});

        } else {

            // With ifExists true, tables absent from the file are skipped instead of causing an
            // error.
            RelationPoDao.dropTable(db, ifExists);

            ProfilePoDao.dropTable(db, ifExists);

            MessageTimeLinePODao.dropTable(db, ifExists);

            GroupPODao.dropTable(db, ifExists);

            MessageInboxPODao.dropTable(db, ifExists);

            ConversationViewMapPoDao.dropTable(db, ifExists);

            RippleSortedTimePODao.dropTable(db, ifExists);

            GroupMemberPODao.dropTable(db, ifExists);

            ConversationPODao.dropTable(db, ifExists);

            MessagePODao.dropTable(db, ifExists);

        }

    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (DaoSession) ipChange.ipc$dispatch("newDevSession.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/message/datasdk/orm/dao/DaoSession;", new Object[]{context, name});

        } else {

            // getWritableDb opens or creates the named file. A new file runs onCreate and so
            // createAllTables, while a version mismatch runs DevOpenHelper.onUpgrade, which
            // discards all stored rows.
            Database db = new DevOpenHelper(context, name).getWritableDb();
            DaoMaster daoMaster = new DaoMaster(db);
            return daoMaster.newSession();

        }

    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase so that the Database
        // constructor does all the registration.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
		
        // Each registered class gets a DaoConfig in daoConfigMap, which the newSession methods
        // pass on. A DAO left out here is not available from sessions.
        registerDaoClass(RelationPoDao.class);

        registerDaoClass(ProfilePoDao.class);

        registerDaoClass(MessageTimeLinePODao.class);

        registerDaoClass(GroupPODao.class);

        registerDaoClass(MessageInboxPODao.class);

        registerDaoClass(ConversationViewMapPoDao.class);

        registerDaoClass(RippleSortedTimePODao.class);

        registerDaoClass(GroupMemberPODao.class);

        registerDaoClass(ConversationPODao.class);

        registerDaoClass(MessagePODao.class);

    }

    @Override
    public DaoSession newSession() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (DaoSession) ipChange.ipc$dispatch("newSession.()Lcom/taobao/message/datasdk/orm/dao/DaoSession;", new Object[]{this});

        } else {

            // Uses the Session identity scope, under which greenDAO caches loaded entities, so one
            // row yields the same object within a session.
            return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);

        }

    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (DaoSession) ipChange.ipc$dispatch("newSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/datasdk/orm/dao/DaoSession;", new Object[]{this, type});

        } else {

            // Lets the caller choose the identity scope, for example IdentityScopeType.None to
            // turn off the entity cache.
            return new DaoSession(db, type, daoConfigMap);

        }

    }

    /**
     * Calls {@link #createAllTables} if not yet existing.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public static transient volatile IpChange $ipChange;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {

            IpChange ipChange = $ipChange;

            if (ipChange != null) {

                ipChange.ipc$dispatch("onCreate.(Ltb/fxb;)V", new Object[]{this, db});

            } else {

                // onCreate runs only for a freshly created database file, so passing false makes
                // an already present table an error instead of silently keeping it.
                createAllTables(db, false);

            }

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

            if (ipChange != null) {

                ipChange.ipc$dispatch("onUpgrade.(Ltb/fxb;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});

            } else {

                String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
                // Passing true tolerates tables that the old version never had. onCreate then
                // builds the current schema, so all earlier data is lost.
                dropAllTables(db, true);
                onCreate(db);

            }

        }

    }

}
