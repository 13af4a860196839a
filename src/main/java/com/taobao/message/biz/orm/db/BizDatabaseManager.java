/*
 * Keeps one database manager per identifier, and through it one writable database handle and one
 * greenDAO session. getInstance creates and caches a manager on first use, and its constructor
 * builds the helper and opens the database at once. getDb reopens lazily whenever the handle is
 * null or closed, and rebuilds the DaoMaster and session together with the handle. getSession goes
 * through getDb, so it returns the session from the most recent successful open.
 */
package com.taobao.message.biz.orm.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taobao.message.biz.orm.dao.DaoMaster;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class BizDatabaseManager {

    private String TAG = "BizDatabaseManager";

    /**
     * Process-wide cache keyed by identifier. No shown code removes entries, so a manager stays
     * for the life of the process.
     */
    private static Map<String, BizDatabaseManager> mDatabaseManagerMap = Collections.synchronizedMap(new HashMap<String, BizDatabaseManager>());

    private volatile String mIdentifier = "";

    private volatile DatabaseOpenHelper mDatabaseHelper;
    private BizDatabaseChangeListener mDatabaseChangeListener;
    private volatile SQLiteDatabase mDb;
    private volatile DaoSession daoSession;
    private volatile DaoMaster mDaoMaster;

    private BizDatabaseManager(String identifier){
        mIdentifier = identifier;
        // The listener only logs. It is handed to the helper so create, upgrade and drop events
        // reach this manager.
        mDatabaseChangeListener = new BizDatabaseChangeListener() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (MessageLog.isDebug()){
                    MessageLog.d(TAG, "getDb");
                }
            }

            @Override
            public void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean isDowngrade) {
                if (MessageLog.isDebug()){
                    MessageLog.d(TAG, "onChange");
                }
            }

            @Override
            public void onDrop(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (MessageLog.isDebug()){
                    MessageLog.d(TAG, "onDrop");
                }
            }

            @Override
            public void daoSessionPlugin(Map<String, AbstractDaoSession> daoSessionCreatorMap, SQLiteDatabase db) {
            }
        };
        mDatabaseHelper = new BizDatabaseHelper(Env.getApplication(), mDatabaseChangeListener, mIdentifier);
        // Opening here creates or upgrades the schema when the manager is first obtained. If
        // opening fails, mDb stays null and the next getDb or getSession call tries again.
        mDb = getDb();
    }

    public static BizDatabaseManager getInstance(String identifier){
        BizDatabaseManager manager = mDatabaseManagerMap.get(identifier);
        if(manager == null){
            // The second lookup under the class lock stops two threads that both missed the first
            // check from each building a manager for the same identifier.
            synchronized (BizDatabaseManager.class){
                manager = mDatabaseManagerMap.get(identifier);
                if(manager == null){
                    manager = new BizDatabaseManager(identifier);
                    mDatabaseManagerMap.put(identifier, manager);
                }
            }
        }
        return manager;
    }

    /**
     * Synchronized so that reopening the handle and building its DaoMaster and session happen as
     * one step. Any exception is logged and turned into a null return rather than thrown.
     */
    public synchronized SQLiteDatabase getDb(){
        try {
            if (mDatabaseHelper == null){
                mDatabaseHelper = new BizDatabaseHelper(Env.getApplication(), mDatabaseChangeListener, mIdentifier);
            }
            if (mDb == null  || !mDb.isOpen()) {
                mDb = mDatabaseHelper.getWritableDatabase();
                mDb.enableWriteAheadLogging();
                // Each newly opened handle gets a fresh DaoMaster and session, so a session
                // fetched before a reopen stays bound to the old handle.
                mDaoMaster = new DaoMaster(mDb);
                daoSession = mDaoMaster.newSession();
                MessageLog.e(TAG, "mDb=" + mDb + " isopen: " + (mDb == null ? "null" : mDb.isOpen()) + " identifier: " + mIdentifier);
            }
            return mDb;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "getDb Exception:", e);
            MessageLog.e(TAG, "getDb Exception:"+ Log.getStackTraceString(e));
            return null;
        }
    }

    public DaoSession getSession(){
        // This reopens when mDb is null or closed. If opening fails, the result may be the
        // session from the last successful open, or null if there never was one.
        if (mDb == null || !mDb.isOpen()){
            mDb = getDb();
        }
        return daoSession == null ? null : daoSession;
    }
}
