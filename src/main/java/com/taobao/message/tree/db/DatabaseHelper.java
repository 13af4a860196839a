/*
 * Opens one SQLite database per identifier at schema version 1, and builds every greenDAO table
 * through DaoMaster when Android reports the file as newly created. DatabaseManager creates this
 * helper and takes its writable database from it.
 */
package com.taobao.message.tree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.db.orm.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  public transient static volatile IpChange $ipChange;
  // Log Tag
  private static final String TAG = DatabaseHelper.class.getSimpleName();

  // 数据库名称
  private static final String DB_NAME = "messagebox";

  public DatabaseHelper(Context context,String identifier) {
    // The file name is the base name, an underscore and the identifier. For identifier "u1" the
    // file is "messagebox_u1", so each identifier gets its own database. A null factory means the
    // default cursor factory.
    super(context, DB_NAME+"_"+identifier, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      ipChange$.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[] { this,db });
    }else {
      // StandardDatabase wraps the Android handle in greenDAO's Database type. The false flag
      // means the tables are created without IF NOT EXISTS, which holds because onCreate only runs
      // for a new file.
      DaoMaster.createAllTables(new StandardDatabase(db), false);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      ipChange$.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[] { this,db,new Integer(oldVersion),new Integer(newVersion) });
    }else {
      String message = "onUpgrade  oldVersion: " + oldVersion + " newVersion: " + newVersion;
      throw new RuntimeException("Stub!");
    }
  }
}
