/*
 * Keeps one manager per identifier in a static concurrent map. Each manager owns a DatabaseHelper,
 * the open writable database and the DaoMaster and DaoSession built on it. getInstance creates
 * managers lazily. getDb opens or reopens the database when it is null or closed and rebuilds the
 * session. getSession goes through getDb before returning the session. A failed open gives callers
 * null instead of an exception.
 */
package com.taobao.message.tree.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.tree.db.orm.DaoMaster;
import com.taobao.message.tree.db.orm.DaoSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
  public transient static volatile IpChange $ipChange;
  private String TAG = DatabaseManager.class.getSimpleName();

  private volatile SQLiteOpenHelper mDatabaseHelper;

  private volatile SQLiteDatabase mDb;

  private volatile DaoMaster mDaoMaster;

  private volatile DaoSession daoSession;

  /**
   * Shared by every caller, keyed by identifier, so repeated getInstance calls with the same
   * identifier reuse one manager and one open database.
   */
  private static Map<String,DatabaseManager> mDatabaseManagerMap = new ConcurrentHashMap<>();
  private volatile String mIdentifier = "";
  private DatabaseManager(String identifier) {
    mIdentifier = identifier;
    mDatabaseHelper = new DatabaseHelper(Env.getApplication(),mIdentifier);
    // Opens the database eagerly. If this fails, mDb stays null and a later getSession call
    // retries through getDb.
    mDb = this.getDb();
  }

  public static DatabaseManager getInstance(String identifier) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((DatabaseManager) ipChange$.ipc$dispatch("getInstance.(Ljava/lang/String;)Lcom/taobao/message/tree/db/DatabaseManager;", new Object[] { identifier
      }));
    } else {
      DatabaseManager dataBase = mDatabaseManagerMap.get(identifier);
      if (dataBase == null) {
        // Double-checked creation: the first lookup takes no lock, and the second runs under the
        // class lock so two threads racing on one identifier cannot build two managers.
        synchronized (DatabaseManager.class) {
          dataBase = mDatabaseManagerMap.get(identifier);
          if (dataBase == null) {
            dataBase = new DatabaseManager(identifier);
            mDatabaseManagerMap.put(identifier,dataBase);
          }
        }
      }
      return dataBase;
    }
  }

  /**
   * Synchronized on the instance so concurrent callers cannot open the database or rebuild the
   * session twice.
   */
  public synchronized SQLiteDatabase getDb() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((SQLiteDatabase)ipChange$.ipc$dispatch("getDb.()Landroid/database/sqlite/SQLiteDatabase;", new Object[] { this }));
    } else {

      try {
        if(mDatabaseHelper == null){
          mDatabaseHelper = new DatabaseHelper(Env.getApplication(),mIdentifier);
        }

        // The DaoMaster and DaoSession are rebuilt with each new handle, so the DAOs never point
        // at a closed database.
        if(null == mDb || !mDb.isOpen()){
          mDb = mDatabaseHelper.getWritableDatabase();
          // Write-ahead logging lets reads run alongside a write on this connection.
          mDb.enableWriteAheadLogging();
          mDaoMaster = new DaoMaster(mDb);
          daoSession = mDaoMaster.newSession();
          Log.e(TAG,"mDb=" + mDb + " isopen: " + (null == mDb?"null":mDb.isOpen())+ " identifier: "+mIdentifier );
        }
        return mDb;
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, "getDb Exception:",e);
        Log.e(TAG, "getDb Exception:" +Log.getStackTraceString(e));
        // On failure the fields keep their earlier values and the caller gets null.
        return null;
      }
    }
  }

  public DaoSession getSession() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((DaoSession) ipChange$.ipc$dispatch("getSession.()Lcom/taobao/message/tree/db/orm/DaoSession;", new Object[] { this }));
    } else {
      // This check takes no lock, but getDb is synchronized and checks again before reopening.
      if(mDb == null || !mDb.isOpen()){
        mDb = getDb();
      }
      // Null only when no open has ever succeeded. The expression is the same as returning
      // daoSession.
      return daoSession == null ? null:daoSession;
    }
  }
}
