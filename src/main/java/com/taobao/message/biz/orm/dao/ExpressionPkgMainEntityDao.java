/*
 * Maps ExpressionPkgMainEntity objects to rows of the SQLite table "ExpressionPkgMain" through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the bindValues overloads
 * write fields into parameters 1 to 8, and readEntity and readKey rebuild entities or keys from
 * eight cursor columns starting at an offset. Here the entity's pid field is the primary key
 * stored in "_id", and setPid is how inserts hand back the new key. Each method defers to
 * ipc$dispatch whenever the static $ipChange hook is set.
 */
package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgMainEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is keyed by Long through the pid field; there is no separate id field.
 */
public class ExpressionPkgMainEntityDao
  extends AbstractDao<ExpressionPkgMainEntity, Long>
{
  /**
   * This must match the quoted table name used in createTable and dropTable.
   */
  public static final String TABLENAME = "ExpressionPkgMain";
  /**
   * When set, each method forwards its signature string and arguments to this object and returns
   * its result instead of the code below.
   */
  public static volatile transient IpChange $ipChange;

  public ExpressionPkgMainEntityDao(DaoConfig paramDaoConfig)
  {
    super(paramDaoConfig);
  }

  public ExpressionPkgMainEntityDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession)
  {
    super(paramDaoConfig, paramDaoSession);
  }

  /**
   * A true flag adds IF NOT EXISTS, so repeated creation on an existing schema is harmless.
   */
  public static void createTable(Database paramDatabase, boolean paramBoolean)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("createTable.(Ltb/fxb;Z)V", new Object[] { paramDatabase, new Boolean(paramBoolean) });
      return;
    }
    // The column order is _id, USER_ID, EXPRESSION_COUNT, MODIFY_TIME, LOGO_URL, NAME, ROAM_ID,
    // STATUS. Bind indexes 1 to 8 and cursor offsets 0 to 7 follow it, and only ROAM_ID is NOT
    // NULL apart from the key.
    paramDatabase.execSQL("CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "") + "\"ExpressionPkgMain\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" TEXT,\"EXPRESSION_COUNT\" INTEGER,\"MODIFY_TIME\" INTEGER,\"LOGO_URL\" TEXT,\"NAME\" TEXT,\"ROAM_ID\" TEXT NOT NULL ,\"STATUS\" INTEGER);");
  }

  /**
   * A true flag adds IF EXISTS, so dropping an absent table is not an error.
   */
  public static void dropTable(Database paramDatabase, boolean paramBoolean)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("dropTable.(Ltb/fxb;Z)V", new Object[] { paramDatabase, new Boolean(paramBoolean) });
      return;
    }
    paramDatabase.execSQL("DROP TABLE " + (paramBoolean ? "IF EXISTS " : "") + "\"ExpressionPkgMain\"");
  }

  /**
   * Binds the eight columns in table order for greenDAO statements.
   */
  public final void bindValues(DatabaseStatement paramDatabaseStatement, ExpressionPkgMainEntity paramExpressionPkgMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("bindValues.(Ltb/fxd;Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;)V", new Object[] { this, paramDatabaseStatement, paramExpressionPkgMainEntity });
      return;
    }
    // Clearing makes each skipped null field bind as SQL NULL instead of reusing an earlier value
    // on the same statement.
    paramDatabaseStatement.clearBindings();
    // pid fills parameter 1, the _id column. When pid is null the parameter stays NULL and SQLite
    // assigns the key.
    Long localLong = paramExpressionPkgMainEntity.getPid();
    if (localLong != null)
      paramDatabaseStatement.bindLong(1, localLong.longValue());
    String stringValue = paramExpressionPkgMainEntity.getUserId();
    if (stringValue != null)
      paramDatabaseStatement.bindString(2, stringValue);
    Integer localInteger = paramExpressionPkgMainEntity.getExpressionCount();
    if (localInteger != null)
      paramDatabaseStatement.bindLong(3, localInteger.intValue());
    localLong = paramExpressionPkgMainEntity.getModifyTime();
    if (localLong != null)
      paramDatabaseStatement.bindLong(4, localLong.longValue());
    stringValue = paramExpressionPkgMainEntity.getLogoUrl();
    if (stringValue != null)
      paramDatabaseStatement.bindString(5, stringValue);
    stringValue = paramExpressionPkgMainEntity.getName();
    if (stringValue != null)
      paramDatabaseStatement.bindString(6, stringValue);
    // roamId has no null check because ROAM_ID is NOT NULL; entities must have it set before being
    // written.
    paramDatabaseStatement.bindString(7, paramExpressionPkgMainEntity.getRoamId());
    localInteger = paramExpressionPkgMainEntity.getStatus();
    if (localInteger != null)
      paramDatabaseStatement.bindLong(8, localInteger.intValue());
  }

  /**
   * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must change
   * together.
   */
  public final void bindValues(SQLiteStatement paramSQLiteStatement, ExpressionPkgMainEntity paramExpressionPkgMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("bindValues.(Landroid/database/sqlite/SQLiteStatement;Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;)V", new Object[] { this, paramSQLiteStatement, paramExpressionPkgMainEntity });
      return;
    }
    paramSQLiteStatement.clearBindings();
    Long localLong = paramExpressionPkgMainEntity.getPid();
    if (localLong != null)
      paramSQLiteStatement.bindLong(1, localLong.longValue());
    String stringValue = paramExpressionPkgMainEntity.getUserId();
    if (stringValue != null)
      paramSQLiteStatement.bindString(2, stringValue);
    Integer localInteger = paramExpressionPkgMainEntity.getExpressionCount();
    if (localInteger != null)
      paramSQLiteStatement.bindLong(3, localInteger.intValue());
    localLong = paramExpressionPkgMainEntity.getModifyTime();
    if (localLong != null)
      paramSQLiteStatement.bindLong(4, localLong.longValue());
    stringValue = paramExpressionPkgMainEntity.getLogoUrl();
    if (stringValue != null)
      paramSQLiteStatement.bindString(5, stringValue);
    stringValue = paramExpressionPkgMainEntity.getName();
    if (stringValue != null)
      paramSQLiteStatement.bindString(6, stringValue);
    paramSQLiteStatement.bindString(7, paramExpressionPkgMainEntity.getRoamId());
    localInteger = paramExpressionPkgMainEntity.getStatus();
    if (localInteger != null)
      paramSQLiteStatement.bindLong(8, localInteger.intValue());
  }

  /**
   * Reads _id at the given offset, returning null for SQL NULL.
   */
  public Long readKey(Cursor paramCursor, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("readKey.(Landroid/database/Cursor;I)Ljava/lang/Long;", new Object[] { this, paramCursor, new Integer(paramInt) });
    return paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt));
  }

  /**
   * Constructs an entity from columns paramInt through paramInt + 7. With offset 0, ROAM_ID is
   * column 6 and STATUS column 7; only ROAM_ID skips the isNull check, because it is NOT NULL.
   */
  public ExpressionPkgMainEntity readEntity(Cursor paramCursor, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (ExpressionPkgMainEntity)ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;I)Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;", new Object[] { this, paramCursor, new Integer(paramInt) });
    return new ExpressionPkgMainEntity(paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt)), paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1), paramCursor.isNull(paramInt + 2) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 2)), paramCursor.isNull(paramInt + 3) ? null : Long.valueOf(paramCursor.getLong(paramInt + 3)), paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4), paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5), paramCursor.getString(paramInt + 6), paramCursor.isNull(paramInt + 7) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 7)));
  }

  /**
   * Refreshes an existing entity in place from the same eight-column layout, setting every field
   * including pid.
   */
  public void readEntity(Cursor paramCursor, ExpressionPkgMainEntity paramExpressionPkgMainEntity, int paramInt)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
    {
      ipChange.ipc$dispatch("readEntity.(Landroid/database/Cursor;Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;I)V", new Object[] { this, paramCursor, paramExpressionPkgMainEntity, new Integer(paramInt) });
      return;
    }
    paramExpressionPkgMainEntity.setPid(paramCursor.isNull(paramInt) ? null : Long.valueOf(paramCursor.getLong(paramInt)));
    paramExpressionPkgMainEntity.setUserId(paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1));
    paramExpressionPkgMainEntity.setExpressionCount(paramCursor.isNull(paramInt + 2) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 2)));
    paramExpressionPkgMainEntity.setModifyTime(paramCursor.isNull(paramInt + 3) ? null : Long.valueOf(paramCursor.getLong(paramInt + 3)));
    paramExpressionPkgMainEntity.setLogoUrl(paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4));
    paramExpressionPkgMainEntity.setName(paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5));
    paramExpressionPkgMainEntity.setRoamId(paramCursor.getString(paramInt + 6));
    paramExpressionPkgMainEntity.setStatus(paramCursor.isNull(paramInt + 7) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 7)));
  }

  /**
   * Stores the insert's row id in pid; as _id is an INTEGER PRIMARY KEY, the row id is the _id
   * value.
   */
  public final Long updateKeyAfterInsert(ExpressionPkgMainEntity paramExpressionPkgMainEntity, long paramLong)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("updateKeyAfterInsert.(Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;J)Ljava/lang/Long;", new Object[] { this, paramExpressionPkgMainEntity, new Long(paramLong) });
    paramExpressionPkgMainEntity.setPid(paramLong);
    return Long.valueOf(paramLong);
  }

  /**
   * Returns pid as the key, or null for a null entity.
   */
  public Long getKey(ExpressionPkgMainEntity paramExpressionPkgMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return (Long)ipChange.ipc$dispatch("getKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;)Ljava/lang/Long;", new Object[] { this, paramExpressionPkgMainEntity });
    // A null pid here means the entity has not been inserted yet.
    if (paramExpressionPkgMainEntity != null)
      return paramExpressionPkgMainEntity.getPid();
    return null;
  }

  /**
   * True only when pid is set. A null entity throws here, whereas getKey returns null.
   */
  public boolean hasKey(ExpressionPkgMainEntity paramExpressionPkgMainEntity)
  {
    IpChange ipChange = $ipChange;
    if (ipChange != null)
      return ((Boolean)ipChange.ipc$dispatch("hasKey.(Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgMainEntity;)Z", new Object[] { this, paramExpressionPkgMainEntity })).booleanValue();
    return paramExpressionPkgMainEntity.getPid() != null;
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
   * Query descriptors for each column. Ordinals equal the cursor offsets used in readEntity, and
   * Pid is the one flagged as primary key, mapped to "_id".
   */
  public static class Properties
  {
    public static volatile transient IpChange $ipChange;
    public static final Property ExpressionCount = new Property(2, Integer.class, "expressionCount", false, "EXPRESSION_COUNT");
    public static final Property LogoUrl = new Property(4, String.class, "logoUrl", false, "LOGO_URL");
    public static final Property ModifyTime = new Property(3, Long.class, "modifyTime", false, "MODIFY_TIME");
    public static final Property Name = new Property(5, String.class, "name", false, "NAME");
    public static final Property Pid = new Property(0, Long.class, "pid", true, "_id");
    public static final Property RoamId = new Property(6, String.class, "roamId", false, "ROAM_ID");
    public static final Property Status = new Property(7, Integer.class, "status", false, "STATUS");
    public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
  }
}
