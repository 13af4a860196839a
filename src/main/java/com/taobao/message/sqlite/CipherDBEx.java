package com.taobao.message.sqlite;

import com.taobao.android.cipherdb.CipherDB;
import com.taobao.android.cipherdb.CipherDBCursor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CipherDBEx extends CipherDB {
    static {
        // The native library is loaded where the device has it; SQLiteBridge runs on android's
        // SQLite without it.
        try {
            System.loadLibrary("sqlite-jni");
        } catch (Throwable e) {
        }
    }
    public SQLiteBridge   mSqliteBridge = new SQLiteBridge();
    private Map<String, CipherDBCursor> mRecyclerMap = new ConcurrentHashMap<>();
    public CipherDBEx(String dbName, int version) {
        super(dbName,version);
        mSqliteBridge.init();
    }

    public CipherDBEx(String dbName, int version, String tag) {
        super(dbName,version, tag);
        mSqliteBridge.init();
    }

    public void recycle(String sql, CipherDBCursor recycler){
        // The pool holds one provider per SQL string. A later call with the same SQL replaces the
        // earlier entry and closes it.
        CipherDBCursor previous = mRecyclerMap.put(sql, recycler);
        if (previous != null && previous != recycler) {
            previous.close();
        }
    }

    /**
     * Releases every pooled provider, then empties the pool, so no handle stays reachable after
     * cleanup.
     */
    public void cleanRecyclePool() {
        for(CipherDBCursor provider:mRecyclerMap.values()){
            provider.close();
        }
        mRecyclerMap.clear();
    }

    public void registerCustomFunction(SQLiteCustomFunction function){
        // A zero handle means no native database instance exists yet, so the function is not
        // registered.
        if(nativeCipherDBInstance != 0L){
            new SQLiteBridge().registerCustomFunction(nativeCipherDBInstance,function);
        }
    }

    public int dbThreadsafe(){
        return mSqliteBridge.threadsafe();
    }

    @Override
    public long getStatement(String sql){
        // Reuse a recycled statement if it can be reset, otherwise release it
        CipherDBCursor provider = mRecyclerMap.remove(sql);
        if(provider != null){
            long hanlder = provider.getStatementHandle();
            int resetRet = cipherDBBridge.reset(hanlder, true);

            // A reset result of 0 means the handle can run again. Any other result drops it and
            // falls back to a new statement.
            if(resetRet == 0) {
                return hanlder;
            }else{
                provider.close();
            }

        }
        return  super.getStatement(sql);
    }

}
