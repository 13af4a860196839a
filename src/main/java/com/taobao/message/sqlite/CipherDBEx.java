package com.taobao.message.sqlite;

import com.taobao.android.cipherdb.BasePublishController;
import com.taobao.android.cipherdb.SceneContextProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CipherDBEx extends BasePublishController {
    static {
        // The native library has to be loaded before any SQLiteBridge call, including the init
        // calls in the constructors.
        System.loadLibrary("sqlite-jni");
    }
    public SQLiteBridge   mSqliteBridge = new SQLiteBridge();
    private Map<String, SceneContextProvider> mRecyclerMap = new ConcurrentHashMap<>();
    public CipherDBEx(String dbName, int version) {
        super(dbName,version);
        mSqliteBridge.init();
    }

    public CipherDBEx(String dbName, int version, String tag) {
        super(dbName,version, tag);
        mSqliteBridge.init();
    }

    public void recycle(String sql, SceneContextProvider recycler){
        // The pool holds one provider per SQL string. A later call with the same SQL replaces the
        // earlier entry.
        mRecyclerMap.put(sql, recycler);
    }

    /**
     * Releases every pooled provider, then empties the pool, so no handle stays reachable after
     * cleanup.
     */
    public void cleanRecyclePool() {
        for(SceneContextProvider provider:mRecyclerMap.values()){
            provider.release();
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
        SceneContextProvider provider = mRecyclerMap.remove(sql);
        if(provider != null){
            long hanlder = provider.getHandle();
            int resetRet = cipherDBBridge.reset(hanlder, true);

            // A reset result of 0 means the handle can run again. Any other result drops it and
            // falls back to a new statement.
            if(resetRet == 0) {
                return hanlder;
            }else{
                provider.release();
            }

        }
        return  super.getStatement(sql);
    }

}
