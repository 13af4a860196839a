/*
 * Maps ExpressionMainEntity objects to rows of the SQLite table "ExpressionMain" through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the bindValues overloads
 * write an entity's fields into statement parameters 1 to 11, and readEntity and readKey rebuild
 * entities or keys from cursor columns starting at a given offset. The column order in the CREATE
 * TABLE text, the bind indexes, the cursor offsets and the Properties ordinals all follow the same
 * sequence, so changing one means changing all four. Every method first checks the static
 * $ipChange hook and, when it is set, hands its call to ipc$dispatch instead of running its own
 * body.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.expression.ExpressionMainEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is keyed by Long: the entity's id field maps to the "_id" INTEGER PRIMARY KEY
 * AUTOINCREMENT column, while pid is a separate NOT NULL column.
 */
public class ExpressionMainEntityDao
  extends AbstractDao<ExpressionMainEntity, Long>
{
  /**
   * This must match the quoted table name in the createTable and dropTable SQL.
   */
  public static final String TABLENAME = "ExpressionMain";
  /**
   * When non-null, every method in this class passes its signature string and arguments to this
   * object and returns its result instead of running the code below.
   */
  public static volatile transient IpChange $ipChange;

  public ExpressionMainEntityDao(DaoConfig paramDaoConfig)
  {
    super(paramDaoConfig);
  }

  /**
   * The DaoSession overload lets greenDAO attach the DAO to a session; both constructors only
   * forward to AbstractDao.
   */
  public ExpressionMainEntityDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession)
  {
    super(paramDaoConfig, paramDaoSession);
  }

  /**
   * With the flag true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
   * database that already has the table does nothing instead of failing.
   */
  public static void createTable(Database paramDatabase, boolean paramBoolean)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[] { paramDatabase, new Boolean(paramBoolean) });
      return;
    }
    // The columns are listed in the order _id, PID, PREVIEW_PATH, DYNAMIC_PATH, MODIFY_TIME, NAME,
    // MD5, MINE_TYPE, WIDTH, HEIGHT, STATUS. That order fixes bind indexes 1 to 11 and cursor
    // offsets 0 to 10 below.
    paramDatabase.execSQL("CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "") + "\"ExpressionMain\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PID\" INTEGER NOT NULL ,\"PREVIEW_PATH\" TEXT,\"DYNAMIC_PATH\" TEXT,\"MODIFY_TIME\" INTEGER,\"NAME\" TEXT,\"MD5\" TEXT NOT NULL ,\"MINE_TYPE\" TEXT,\"WIDTH\" INTEGER,\"HEIGHT\" INTEGER,\"STATUS\" INTEGER);");
  }

  /**
   * With the flag true, IF EXISTS is added, so dropping a missing table is not an error.
   */
  public static void dropTable(Database paramDatabase, boolean paramBoolean)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[] { paramDatabase, new Boolean(paramBoolean) });
      return;
    }
    paramDatabase.execSQL("DROP TABLE " + (paramBoolean ? "IF EXISTS " : "") + "\"ExpressionMain\"");
  }

  /**
   * Fills the parameters of a greenDAO statement in column order, so _id is parameter 1 and STATUS
   * is parameter 11.
   */
  public final void bindValues(DatabaseStatement paramDatabaseStatement, ExpressionMainEntity paramExpressionMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;)V", new Object[] { this, paramDatabaseStatement, paramExpressionMainEntity });
      return;
    }
    // Clearing first leaves every parameter skipped below for a null field as SQL NULL, rather
    // than a value left over from an earlier entity bound on the same statement.
    paramDatabaseStatement.clearBindings();
    // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column assign the key on
    // insert.
    Long localLong = paramExpressionMainEntity.getId();
    if (localLong != null)
      paramDatabaseStatement.bindLong(1, localLong.longValue());
    // pid is unboxed without a null check, so the entity must carry a non-null pid; this matches
    // the PID NOT NULL column.
    paramDatabaseStatement.bindLong(2, paramExpressionMainEntity.getPid().longValue());
    String stringValue = paramExpressionMainEntity.getPreviewPath();
    if (stringValue != null)
      paramDatabaseStatement.bindString(3, stringValue);
    stringValue = paramExpressionMainEntity.getDynamicPath();
    if (stringValue != null)
      paramDatabaseStatement.bindString(4, stringValue);
    localLong = paramExpressionMainEntity.getModifyTime();
    if (localLong != null)
      paramDatabaseStatement.bindLong(5, localLong.longValue());
    stringValue = paramExpressionMainEntity.getName();
    if (stringValue != null)
      paramDatabaseStatement.bindString(6, stringValue);
    // md5 is bound without a null check, which matches the MD5 NOT NULL column, so callers must
    // set it before insert or update.
    paramDatabaseStatement.bindString(7, paramExpressionMainEntity.getMd5());
    stringValue = paramExpressionMainEntity.getMineType();
    if (stringValue != null)
      paramDatabaseStatement.bindString(8, stringValue);
    Integer localInteger = paramExpressionMainEntity.getWidth();
    // Integer fields are widened to long for bindLong; SQLite stores them as INTEGER either way.
    if (localInteger != null)
      paramDatabaseStatement.bindLong(9, localInteger.intValue());
    localInteger = paramExpressionMainEntity.getHeight();
    if (localInteger != null)
      paramDatabaseStatement.bindLong(10, localInteger.intValue());
    localInteger = paramExpressionMainEntity.getStatus();
    if (localInteger != null)
      paramDatabaseStatement.bindLong(11, localInteger.intValue());
  }

  /**
   * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Keep both
   * in step when columns change.
   */
  public final void bindValues(SQLiteStatement paramSQLiteStatement, ExpressionMainEntity paramExpressionMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;)V", new Object[] { this, paramSQLiteStatement, paramExpressionMainEntity });
      return;
    }
    paramSQLiteStatement.clearBindings();
    Long localLong = paramExpressionMainEntity.getId();
    if (localLong != null)
      paramSQLiteStatement.bindLong(1, localLong.longValue());
    paramSQLiteStatement.bindLong(2, paramExpressionMainEntity.getPid().longValue());
    String stringValue = paramExpressionMainEntity.getPreviewPath();
    if (stringValue != null)
      paramSQLiteStatement.bindString(3, stringValue);
    stringValue = paramExpressionMainEntity.getDynamicPath();
    if (stringValue != null)
      paramSQLiteStatement.bindString(4, stringValue);
    localLong = paramExpressionMainEntity.getModifyTime();
    if (localLong != null)
      paramSQLiteStatement.bindLong(5, localLong.longValue());
    stringValue = paramExpressionMainEntity.getName();
    if (stringValue != null)
      paramSQLiteStatement.bindString(6, stringValue);
    paramSQLiteStatement.bindString(7, paramExpressionMainEntity.getMd5());
    stringValue = paramExpressionMainEntity.getMineType();
    if (stringValue != null)
      paramSQLiteStatement.bindString(8, stringValue);
    Integer localInteger = paramExpressionMainEntity.getWidth();
    if (localInteger != null)
      paramSQLiteStatement.bindLong(9, localInteger.intValue());
    localInteger = paramExpressionMainEntity.getHeight();
    if (localInteger != null)
      paramSQLiteStatement.bindLong(10, localInteger.intValue());
    localInteger = paramExpressionMainEntity.getStatus();
    if (localInteger != null)
      paramSQLiteStatement.bindLong(11, localInteger.intValue());
  }

  /**
   * The key is the column at the given offset. A NULL there yields null rather than 0.
   */
  public Long readKey(Cursor paramCursor, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[] { this, paramCursor, new Integer(paramInt) });
    return paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt));
  }

  /**
   * Builds a new entity from eleven consecutive columns beginning at paramInt. With offset 0, _id
   * is column 0 and MD5 column 6; with offset 3, as when this table's columns follow three others
   * in a query, MD5 is column 9.
   */
  public ExpressionMainEntity readEntity(Cursor paramCursor, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (ExpressionMainEntity)ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;", new Object[] { this, paramCursor, new Integer(paramInt) });
    // PID and MD5 are read without isNull checks because both columns are NOT NULL. Every other
    // column maps SQL NULL to a Java null.
    return new ExpressionMainEntity(paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt)), Long.valueOf(paramCursor.getLong(paramInt + 1)), paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2), paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3), paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4)), paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5), paramCursor.getString(paramInt + 6), paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7), paramCursor.isNull(paramInt + 8) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 8)), paramCursor.isNull(paramInt + 9) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 9)), paramCursor.isNull(paramInt + 10) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 10)));
  }

  /**
   * Overwrites every field of an existing entity from the same eleven-column layout, so a cached
   * object can be refreshed in place.
   */
  public void readEntity(Cursor paramCursor, ExpressionMainEntity paramExpressionMainEntity, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;I)V", new Object[] { this, paramCursor, paramExpressionMainEntity, new Integer(paramInt) });
      return;
    }
    paramExpressionMainEntity.setId(paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt)));
    paramExpressionMainEntity.setPid(paramCursor.getLong(paramInt + 1));
    paramExpressionMainEntity.setPreviewPath(paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2));
    paramExpressionMainEntity.setDynamicPath(paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3));
    paramExpressionMainEntity.setModifyTime(paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4)));
    paramExpressionMainEntity.setName(paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5));
    paramExpressionMainEntity.setMd5(paramCursor.getString(paramInt + 6));
    paramExpressionMainEntity.setMineType(paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7));
    paramExpressionMainEntity.setWidth(paramCursor.isNull(paramInt + 8) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 8)));
    paramExpressionMainEntity.setHeight(paramCursor.isNull(paramInt + 9) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 9)));
    paramExpressionMainEntity.setStatus(paramCursor.isNull(paramInt + 10) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 10)));
  }

  /**
   * After an insert, the returned row id is written back into the entity's id. Because _id is an
   * INTEGER PRIMARY KEY, SQLite's row id and _id are the same value.
   */
  public final Long updateKeyAfterInsert(ExpressionMainEntity paramExpressionMainEntity, long paramLong)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;J)Ljava/lang/Long;", new Object[] { this, paramExpressionMainEntity, new Long(paramLong) });
    paramExpressionMainEntity.setId(paramLong);
    return Long.valueOf(paramLong);
  }

  /**
   * A null entity yields a null key instead of throwing.
   */
  public Long getKey(ExpressionMainEntity paramExpressionMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;)Ljava/lang/Long;", new Object[] { this, paramExpressionMainEntity });
    if (paramExpressionMainEntity != null)
      return paramExpressionMainEntity.getId();
    return null;
  }

  /**
   * An entity counts as keyed only once its id is set, for example after updateKeyAfterInsert.
   * Unlike getKey, a null entity here throws.
   */
  public boolean hasKey(ExpressionMainEntity paramExpressionMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionMainEntity;)Z", new Object[] { this, paramExpressionMainEntity })).booleanValue();
    return paramExpressionMainEntity.getId() != null;
  }

  /**
   * Returning true allows update calls for this entity type.
   */
  public final boolean isEntityUpdateable()
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("isEntityUpdateable.()Z", new Object[] { this })).booleanValue();
    return true;
  }

  /**
   * greenDAO column descriptors used to build queries. Each ordinal equals the column's cursor
   * offset from the row start, and only Id is flagged as the primary key.
   */
  public static class Properties
  {
    public static volatile transient IpChange $ipChange;
    public static final Property DynamicPath = new Property(3, String.class, "dynamicPath", false, "DYNAMIC_PATH");
    public static final Property Height = new Property(9, Integer.class, "height", false, "HEIGHT");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Md5 = new Property(6, String.class, "md5", false, "MD5");
    public static final Property MineType = new Property(7, String.class, "mineType", false, "MINE_TYPE");
    public static final Property ModifyTime = new Property(4, Long.class, "modifyTime", false, "MODIFY_TIME");
    public static final Property Name;
    public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
    public static final Property PreviewPath = new Property(2, String.class, "previewPath", false, "PREVIEW_PATH");
    public static final Property Status = new Property(10, Integer.class, "status", false, "STATUS");
    public static final Property Width;

    /**
     * Name and Width are assigned here rather than inline; both are set when the class
     * initializes, before any field can be read.
     */
    static
    {
      Name = new Property(5, String.class, "name", false, "NAME");
      Width = new Property(8, Integer.class, "width", false, "WIDTH");
    }
  }
}
