/*
 * Keeps one DatabaseManager per identifier, each owning its own SQLite connection, greenDAO master
 * and session. getInstance creates a manager on first request and caches it in a static map. The
 * constructor builds a DatabaseHelper and opens the database at once. getDb opens the writable
 * database only while none is open, and each open builds a fresh DaoExtMaster and DaoExtSession.
 * getSession reopens a closed connection before handing out the session.
 */
package com.taobao.message.datasdk.orm.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DatabaseManager {
    private String TAG = "DatabaseManager";

    /**
     * Shared by all threads; the ConcurrentHashMap lets getInstance read it without taking a lock.
     */
    private static Map<String, DatabaseManager> mDatabaseManagerMap = new ConcurrentHashMap<>();
    private volatile SQLiteDatabase mDb;
    private volatile DaoExtMaster mDaoMaster;
    private volatile DaoExtSession daoSession;
    private volatile ConcurrentHashMap<String,AbstractDaoSession> daoSessionMap = new ConcurrentHashMap<>();
    private volatile DatabaseOpenHelper mDatabaseHelper;
    private volatile String mIdentifier = "";
    private DatabaseChangeListener mDatabaseChangeListener;

    //使用单例模式的懒汉式单例实现
    private DatabaseManager(String identifier) {
        mIdentifier = identifier;
        mDatabaseChangeListener = new DatabaseChangeListener() {
            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean isFirstCreate) {

            }

            @Override
            public void daoSessionPlugin(Map<String, AbstractDaoSession> map, SQLiteDatabase db) {

            }

            @Override
            public void onDrop(SQLiteDatabase sqLiteDatabase, int oldVersion, int version) {

            }
        };
        mDatabaseHelper = new DatabaseHelper(Env.getApplication(),mDatabaseChangeListener,identifier);
        mDb = getDb();
    }

    /**
     * 实例化单例
     * @return 单例的实例
     */
    public static DatabaseManager getInstance(final String identifier) {
        // Double-checked lookup: the unlocked get serves the common case. The second get inside
        // the class lock stops two threads that both saw null from building two managers, and so
        // two helpers, for one identifier.
        DatabaseManager databaseManager = mDatabaseManagerMap.get(identifier);
        if(databaseManager == null) {
            synchronized (DatabaseManager.class){
                databaseManager = mDatabaseManagerMap.get(identifier);
                if(databaseManager == null){
                    databaseManager =  new DatabaseManager(identifier);
                    mDatabaseManagerMap.put(identifier,databaseManager);
                }
            }
        }
        return databaseManager;
    }

    /**
     * 获取可写数据库
     *
     */
    public synchronized SQLiteDatabase getDb() {
        try {
            if(mDatabaseHelper == null) {
                mDatabaseHelper = new DatabaseHelper(Env.getApplication(),mDatabaseChangeListener,mIdentifier);
            }
            // An open connection is reused. DaoExtMaster and the session are rebuilt only when the
            // database was never opened or has been closed.
            if (mDb != null && mDb.isOpen()) {
                return mDb;
            }
            mDb = mDatabaseHelper.getWritableDatabase();
            // Write-ahead logging lets readers go on while a write is in progress.
            mDb.enableWriteAheadLogging();
            mDaoMaster = new DaoExtMaster(mDb);
            daoSession = mDaoMaster.newExtSession();
            MessageLog.e(TAG, "mDb=" + mDb + " isopen: " + (mDb == null ? "null" : mDb.isOpen()) + " identifier: " + mIdentifier);
            return mDb;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "getDb Exception:", e);
            MessageLog.e(TAG, "getDb Exception:" + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 获取DaoSession
     */
    public DaoExtSession getSession() {
        // Reopening through getDb also replaces daoSession, because each new connection gets a new
        // session. If the open fails, daoSession keeps its previous value, which may be null.
        if(mDb == null || !mDb.isOpen()){
            mDb = getDb();
        }
        if(daoSession == null){
            return null;
        }
        return daoSession;
    }

}
