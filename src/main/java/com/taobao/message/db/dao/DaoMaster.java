/*
 * Builds and tears down the message database schema and hands out sessions over it.
 * createAllTables and dropAllTables run the same thirteen DAO table helpers in the same order,
 * passing the flag straight through. OpenHelper calls createAllTables when its onCreate runs, and
 * DevOpenHelper answers onUpgrade by dropping every table and recreating it, so stored rows are
 * lost. The DaoMaster constructor registers those thirteen DAO classes under SCHEMA_VERSION so
 * that each newSession builds a DaoSession from the resulting config map. The table, session and
 * helper-callback methods first check the static $ipChange field and, when it is set, forward the
 * call there instead of running their own body.
 */
package com.taobao.message.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.media.DatabaseOpenHelper;
import app.media.SqlDatabase;
import app.media.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
  /**
   * Static, so one handler applies to all instances; when non-null, every method below that tests
   * it returns the handler's result and skips its own body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * The same constant goes to the superclass here and to the database helper in both OpenHelper
   * constructors.
   */
  public static final int SCHEMA_VERSION = 1;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(SqlDatabase db, boolean ifNotExists) {
    IpChange ipChange = $ipChange;
    // With a handler installed, the database and the boxed flag go to it and no table is created
    // here.
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch(
          "createAllTables.(Ltb/gyg;Z)V", new Object[] {db, new Boolean(ifNotExists)});
      return;
    }
    // The flag reaches every table helper unchanged, so the caller decides whether an already
    // existing table matters. If one helper throws, the later ones are not reached and the tables
    // made before it stay in place.
    AppRelationPODao.createTable(db, ifNotExists);
    ConversationViewMapPoDao.createTable(db, ifNotExists);
    SmartMessageInfoPODao.createTable(db, ifNotExists);
    AssociationInputConfigPODao.createTable(db, ifNotExists);
    ChatBackgroundPODao.createTable(db, ifNotExists);
    MessageTopicInvertedIndexPODao.createTable(db, ifNotExists);
    IMFileHistoryEntityDao.createTable(db, ifNotExists);
    ExpressionPkgShopEntityDao.createTable(db, ifNotExists);
    ExpressionPkgUnionDaoEntityDao.createTable(db, ifNotExists);
    ExpressionPkgMainEntityDao.createTable(db, ifNotExists);
    ExpressionMainEntityDao.createTable(db, ifNotExists);
    ExpressionShopEntityDao.createTable(db, ifNotExists);
    InputMenuPODao.createTable(db, ifNotExists);
  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(SqlDatabase db, boolean ifExists) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch(
          "dropAllTables.(Ltb/gyg;Z)V", new Object[] {db, new Boolean(ifExists)});
      return;
    }
    // Drops in the same order as creation; onUpgrade below calls this with ifExists set to true.
    AppRelationPODao.dropTable(db, ifExists);
    ConversationViewMapPoDao.dropTable(db, ifExists);
    SmartMessageInfoPODao.dropTable(db, ifExists);
    AssociationInputConfigPODao.dropTable(db, ifExists);
    ChatBackgroundPODao.dropTable(db, ifExists);
    MessageTopicInvertedIndexPODao.dropTable(db, ifExists);
    IMFileHistoryEntityDao.dropTable(db, ifExists);
    ExpressionPkgShopEntityDao.dropTable(db, ifExists);
    ExpressionPkgUnionDaoEntityDao.dropTable(db, ifExists);
    ExpressionPkgMainEntityDao.dropTable(db, ifExists);
    ExpressionMainEntityDao.dropTable(db, ifExists);
    ExpressionShopEntityDao.dropTable(db, ifExists);
    InputMenuPODao.dropTable(db, ifExists);
  }

  /**
   * WARNING: Drops all table on Upgrade! Use only during development. Convenience method using a
   * {@link DevOpenHelper}.
   */
  public static DaoSession newDevSession(Context context, String name) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (DaoSession)
          ipChange.ipc$dispatch(
              "newDevSession.(Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/message/db/dao/DaoSession;",
              new Object[] {context, name});
    }
    // The development helper is used, so on this database onUpgrade drops and recreates every
    // table.
    DevOpenHelper helper = new DevOpenHelper(context, name);
    SqlDatabase db = helper.getWritableDb();
    // The writable database obtained above becomes the one every DAO in the returned session works
    // on.
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newSession();
  }

  public DaoMaster(SQLiteDatabase db) {
    // Wrapping the platform database lets both constructors end in the SqlDatabase one, so the DAO
    // registration below runs on either path.
    this(new StandardDatabase(db));
  }

  public DaoMaster(SqlDatabase db) {
    super(db, SCHEMA_VERSION);
    // Each registration adds a config that newSession passes on to DaoSession, which looks every
    // config up by DAO class and copies it; a DAO class left out here but used there would make
    // that lookup return null and the copy throw NullPointerException.
    registerDaoClass(AppRelationPODao.class);
    registerDaoClass(ConversationViewMapPoDao.class);
    registerDaoClass(SmartMessageInfoPODao.class);
    registerDaoClass(AssociationInputConfigPODao.class);
    registerDaoClass(ChatBackgroundPODao.class);
    registerDaoClass(MessageTopicInvertedIndexPODao.class);
    registerDaoClass(IMFileHistoryEntityDao.class);
    registerDaoClass(ExpressionPkgShopEntityDao.class);
    registerDaoClass(ExpressionPkgUnionDaoEntityDao.class);
    registerDaoClass(ExpressionPkgMainEntityDao.class);
    registerDaoClass(ExpressionMainEntityDao.class);
    registerDaoClass(ExpressionShopEntityDao.class);
    registerDaoClass(InputMenuPODao.class);
  }

  @Override
  public DaoSession newSession() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (DaoSession)
          ipChange.ipc$dispatch(
              "newSession.()Lcom/taobao/message/db/dao/DaoSession;", new Object[] {this});
    }
    // The default session uses the Session identity scope; because DaoSession copies each config,
    // sessions do not share these configs.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public DaoSession newSession(IdentityScopeType type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (DaoSession)
          ipChange.ipc$dispatch(
              "newSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/db/dao/DaoSession;",
              new Object[] {this, type});
    }
    // Same as the overload above, but with the caller's scope type.
    return new DaoSession(db, type, daoConfigMap);
  }

  /**
   * Calls {@link #createAllTables(SqlDatabase, boolean)} in {@link #onCreate(SqlDatabase)} --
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
    public void onUpgrade(SqlDatabase db, int oldVersion, int newVersion) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch(
            "onUpgrade.(Ltb/gyg;II)V", new Object[] {this, db, new Integer(oldVersion),
                                                               new Integer(newVersion)});
        return;
      }
      // The version numbers only go into this message string: every table is dropped and onCreate
      // rebuilds them empty, so upgrading from 1 to 2 keeps no rows.
      String LOG_TAG = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
      dropAllTables(db, true);
      onCreate(db);
    }

    /**
     * The switch has no cases, so any name passed in throws InstantReloadException naming the
     * string, its hashCode and this nested class.
     */
    public static Object ipc$super(DevOpenHelper helper, String s, Object... objectArray)
        throws InstantReloadException {
      switch (s.hashCode()) {
        default:
          throw new InstantReloadException(
              String.format(
                  "String switch could not find '%s' with hashcode %s in %s",
                  new Object[] {s, new Integer(s.hashCode()), "com/taobao/message/db/dao/DaoMaster$DevOpenHelper"}));
      }
    }
  }

  /**
   * Calls {@link #createAllTables(SqlDatabase, boolean)} in {@link #onCreate(SqlDatabase) }
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {
    public static transient volatile IpChange $ipChange;

    public OpenHelper(Context context, String name) {
      // Fixes the helper's version to SCHEMA_VERSION; subclasses cannot choose another.
      super(context, name, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SqlDatabase db) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onCreate.(Ltb/gyg;)V", new Object[] {this, db});
        return;
      }
      // Passes false, unlike the upgrade path's drop call, so creation here runs with ifNotExists
      // off.
      createAllTables(db, false);
    }

    public static Object ipc$super(OpenHelper helper, String s, Object... objectArray)
        throws InstantReloadException {
      switch (s.hashCode()) {
        default:
          // Every string ends here, since no case exists.
          throw new InstantReloadException(
              String.format(
                  "String switch could not find '%s' with hashcode %s in %s",
                  new Object[] {s, new Integer(s.hashCode()), "com/taobao/message/db/dao/DaoMaster$OpenHelper"}));
      }
    }
  }

  /**
   * Like the helpers' versions, any name throws InstantReloadException whose message names this
   * class.
   */
  public static Object ipc$super(DaoMaster daoMaster, String s, Object... objectArray)
      throws InstantReloadException {
    switch (s.hashCode()) {
      default:
        throw new InstantReloadException(
            String.format(
                "String switch could not find '%s' with hashcode %s in %s",
                new Object[] {s, new Integer(s.hashCode()), "com/taobao/message/db/dao/DaoMaster"}));
    }
  }
}
