/*
 * Defines the version-3 database schema for nine greenDAO DAOs and turns a database handle into
 * sessions. createAllTables and dropAllTables run each DAO's table statement in a fixed order.
 * OpenHelper builds the tables for a new database, and DevOpenHelper answers any version change by
 * dropping and rebuilding them. The constructors register each DAO class into the shared
 * daoConfigMap, which newSession hands to a DaoSession. Every non-constructor method first checks
 * a static IpChange field and, when it is set, hands the call to it instead of running its own
 * body.
 */
package com.taobao.message.biz.orm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * When non-null, each static method and newSession overload declared directly in DaoMaster
     * boxes its arguments into an Object array and passes them with its descriptor string to
     * ipc$dispatch. It then returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Given to both the open helper and AbstractDaoMaster; a file stored at a lower version, such
     * as 2, makes the helper call onUpgrade(db, 2, 3).
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createAllTables.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        // With ifNotExists false, each statement lacks the IF NOT EXISTS guard and fails on a
        // table that already exists, so pass true when the database may already hold some tables.
        ExpressionMainEntityDao.createTable(db, ifNotExists);
        ExpressionShopEntityDao.createTable(db, ifNotExists);
        ExpressionPkgShopEntityDao.createTable(db, ifNotExists);
        ExpressionPkgUnionDaoEntityDao.createTable(db, ifNotExists);
        ExpressionPkgMainEntityDao.createTable(db, ifNotExists);
        AssociationInputConfigPODao.createTable(db, ifNotExists);
        IMFileHistoryEntityDao.createTable(db, ifNotExists);
        InputMenuPODao.createTable(db, ifNotExists);
        ChatBackgroundPODao.createTable(db, ifNotExists);
        
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropAllTables.(Ltb/fxb;Z)V", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        // With ifExists true, a table absent from the file is skipped instead of raising an error.
        ExpressionMainEntityDao.dropTable(db, ifExists);
        ExpressionShopEntityDao.dropTable(db, ifExists);
        ExpressionPkgShopEntityDao.dropTable(db, ifExists);
        ExpressionPkgUnionDaoEntityDao.dropTable(db, ifExists);
        ExpressionPkgMainEntityDao.dropTable(db, ifExists);
        AssociationInputConfigPODao.dropTable(db, ifExists);
        IMFileHistoryEntityDao.dropTable(db, ifExists);
        InputMenuPODao.dropTable(db, ifExists);
        ChatBackgroundPODao.dropTable(db, ifExists);
        
    }
    
    /**
     * Opens or creates the named database at SCHEMA_VERSION and builds all nine tables when the
     * file is first created; version changes are handled by subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Shadows the outer $ipChange, so onCreate checks this field while its call to
         * createAllTables still checks DaoMaster's.
         */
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
                return;
        }
            // A freshly created database has no tables, so the unguarded CREATE form is used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public static transient volatile IpChange $ipChange;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any version change, for example 2 to 3, discards every stored row: all tables are
         * dropped with the guard, then rebuilt empty by onCreate. The drop must come first because
         * onCreate creates without IF NOT EXISTS.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUpgrade.(Ltb/fxb;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
                return;
        }
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opening through DevOpenHelper means a database stored at an older version is wiped before
     * the session is returned; the session uses IdentityScopeType.Session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DaoSession) ipChange.ipc$dispatch("newDevSession.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/message/biz/orm/dao/DaoSession;", new Object[]{context, name});
        }
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's config to daoConfigMap, which DaoSession later
     * reads by class for all nine DAOs.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ExpressionMainEntityDao.class);
        registerDaoClass(ExpressionShopEntityDao.class);
        registerDaoClass(ExpressionPkgShopEntityDao.class);
        registerDaoClass(ExpressionPkgUnionDaoEntityDao.class);
        registerDaoClass(ExpressionPkgMainEntityDao.class);
        registerDaoClass(AssociationInputConfigPODao.class);
        registerDaoClass(IMFileHistoryEntityDao.class);
        registerDaoClass(InputMenuPODao.class);
        registerDaoClass(ChatBackgroundPODao.class);
        
    }
    
    @Override
    public DaoSession newSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DaoSession) ipChange.ipc$dispatch("newSession.()Lcom/taobao/message/biz/orm/dao/DaoSession;", new Object[]{this});
        }
        // The session clones each config from the shared map, so identity caches are not shared
        // between sessions.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DaoSession) ipChange.ipc$dispatch("newSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/biz/orm/dao/DaoSession;", new Object[]{this, type});
        }
        return new DaoSession(db, type, daoConfigMap);
    }

}
