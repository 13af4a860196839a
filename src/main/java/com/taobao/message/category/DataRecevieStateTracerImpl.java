/*
 * Tracks whether the message home page is still in conversation initialization (rebase) or in
 * server sync, and tells listeners once when first data arrives. init seeds a countdown of pending
 * conversation inits and registers a lifecycle callback with DataSDKEntry and a sync callback with
 * MessageSyncFacade, each created only while its field is null. Those callbacks move counters,
 * start timestamps and two three-state flags, which isSync, isRebase and the hasFirst queries
 * read. destory unregisters both callbacks but leaves counters and flags as they are.
 */
package com.taobao.message.category;

import android.os.SystemClock;

import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.SyncCallback;
import com.taobao.message.ui.category.DataRecevieStateTracer;
import com.taobao.message.ui.category.RecevieDataListener;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DataRecevieStateTracerImpl  implements DataRecevieStateTracer{

    private static final String TAG = "DataRecevieStateTracer";
    /**
     * Key under which the init lifecycle callback is registered and later unregistered with
     * DataSDKEntry.
     */
    private String mIdentifier;
    /**
     * 首页同步超时时间
     */
    private static final long SINGLE_SYNC_TIMEOUT = 30*1000 ;

    /**
     * 首页加载超时时间
     */
    private static final long SINGLE_REBASE_TIMEOUT = 20*1000 ;

    /**
     * States shared by mFirstRebaseState and mFirstSyncState: UNKNOW until decided, NORMAL once
     * first data arrived and onStart was posted, FNISH when the phase ended first without data;
     * leaving UNKNOW goes through compareAndSet, so only the first outcome wins.
     */
    private static final int FIRST_DATA_FNISH = 0;
    private static final int FIRST_DATA_NORMAL = 1;
    private static final int FIRST_DATA_UNKNOW = -1;

    private InitLifeCallback mInitLifeCallback;
    private SyncCallback mSyncCallback;
    /**
     * mRebaseCount counts down the conversation inits still pending from the value given to init;
     * mSyncCount is sync rounds begun minus rounds finished.
     */
    private AtomicInteger mRebaseCount = new AtomicInteger(0);
    private AtomicInteger mSyncCount = new AtomicInteger(0);

    private AtomicInteger mFirstRebaseState = new AtomicInteger(FIRST_DATA_UNKNOW);
    private AtomicInteger mFirstSyncState = new AtomicInteger(FIRST_DATA_UNKNOW);

    /**
     * volatile so a timestamp written by a callback on one thread is seen by isSync or isRebase on
     * another.
     */
    private volatile long mLastRebaseStartTime = 0;
    private volatile long mLastSyncStartTime = 0;

    /**
     * Copy-on-write lets postStartEvent iterate while listeners are added or removed from other
     * threads without a ConcurrentModificationException.
     */
    private List<RecevieDataListener> mListeners = new CopyOnWriteArrayList<>();

    public DataRecevieStateTracerImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    /**
     * Calling again resets the countdown and start time but keeps the callbacks already
     * registered. Example: init(2) needs two INIT_SUCCESS or INIT_FAILED stages from
     * IConversationInitAdapter before the rebase phase counts as ended.
     */
    public void init(int count){
        this.mRebaseCount.set(count);
        mLastRebaseStartTime =  SystemClock.elapsedRealtime();
        if(mInitLifeCallback == null){
            mInitLifeCallback = new InitLifeCallback() {
                @Override
                public void callback(Class<? extends IModuleInitAdapter> initAdapter, String stage, Map<String, Object> data) {
                    MessageLog.e(TAG,initAdapter.getSimpleName()+"|"+stage);
                    // Stages from other adapters are only logged.
                    if(initAdapter.equals(IConversationInitAdapter.class)){
                        if("BEGIN_INIT".equals(stage)){
                            // Keeps the 20 s window of isRebase measured from the latest
                            // BEGIN_INIT.
                            mLastRebaseStartTime = SystemClock.elapsedRealtime();
                        }else if("INIT_SUCCESS".equals(stage) || "INIT_FAILED".equals(stage)){
                            //计数减到0时当做结束
                            if(mRebaseCount.decrementAndGet() == 0){
                                // Moves only from UNKNOW, so it does not overwrite NORMAL if the
                                // first page already arrived.
                                mFirstRebaseState.compareAndSet(FIRST_DATA_UNKNOW,FIRST_DATA_FNISH);
                            }
                        }else if("FIRST_PAGE_INIT_SUCCESS".equals(stage)){//首屏加载成功的时候当做第一页返回数据到来
                            // onStart fires at most once on the rebase path even if this stage
                            // repeats, because the flag is never reset.
                            if(mFirstRebaseState.compareAndSet(FIRST_DATA_UNKNOW,FIRST_DATA_NORMAL)){
                                postStartEvent();
                            }
                        }
                    }
                }
            };
            DataSDKEntry.registerInitLifeCallback(mIdentifier,mInitLifeCallback);
        }

        if(mSyncCallback == null){
            mSyncCallback = new SyncCallback() {
                @Override
                public void onSyncBegin(int pageIndex, int totalPages, String syncDataType, Set<String> coversationIds) {
                    MessageLog.e(TAG,"onSyncBegin"+"|syncDataType|"+coversationIds.toString());
                    // isSync stays true while any round is open and the latest one began under 30
                    // s ago.
                    mSyncCount.incrementAndGet();
                    mLastSyncStartTime =  SystemClock.elapsedRealtime();
                }

                @Override
                public void onSyncPageFinish(int pageIndex, int totalPages, String syncDataType, Set<SyncCallback.SyncData> totalDatas) {
                    MessageLog.e(TAG,"onSyncPageFinish"+"|datas.size|"+totalDatas.size());
                    if(checkNewData(totalDatas)){
                        //如果第一从同步那边收到数据，认为onStart已经执行了
                        if(mFirstSyncState.compareAndSet(FIRST_DATA_UNKNOW,FIRST_DATA_NORMAL)){
                            postStartEvent();
                        }
                    }else{
                        // An empty page decides the flag as FNISH, so data on a later page no
                        // longer posts onStart.
                        mFirstSyncState.compareAndSet(FIRST_DATA_UNKNOW,FIRST_DATA_FNISH);
                    }
                }

                @Override
                public void onSyncFinish(int pageIndex, int totalPages, String syncDataType, Set<SyncCallback.SyncData> datas) {
                    MessageLog.e(TAG,"onSyncFinish"+"|syncDataType");
                    mSyncCount.decrementAndGet();
                    // Unconditional set: after any round finishes, hasFirstSyncData returns false
                    // and the sync path cannot post onStart again.
                    mFirstSyncState.set(FIRST_DATA_FNISH);
                }
            };
            MessageSyncFacade.getInstance().registerSyncCallback(mSyncCallback);
        }
    }

    /**
     * A null or empty set gives false; otherwise true as soon as one entry reports a dataSize
     * above zero.
     */
    private boolean checkNewData(Set<SyncCallback.SyncData> totalDatas){
        if(totalDatas != null && totalDatas.size() > 0){
            for (SyncCallback.SyncData syncData : totalDatas){
                if(syncData.dataSize > 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebase and sync keep separate flags, so a listener can get onStart once from each path.
     */
    private void postStartEvent(){
        for (RecevieDataListener listener : mListeners) {
            listener.onStart();
        }
    }

    @Override
    public boolean isSync() {
        // Example: a round begins at 10000 ms; queried at 35000 ms, 25000 < 30000 with count 1
        // gives true; at 41000 ms it gives false even if onSyncFinish never came.
        return Math.abs(SystemClock.elapsedRealtime() - mLastSyncStartTime) < SINGLE_SYNC_TIMEOUT && mSyncCount.get() > 0;
    }

    @Override
    public boolean isRebase() {
        // Same test with a 20 s window from the last init or BEGIN_INIT and a countdown still
        // above zero.
        return Math.abs(SystemClock.elapsedRealtime() - mLastRebaseStartTime) < SINGLE_REBASE_TIMEOUT && mRebaseCount.get() > 0;
    }


    @Override
    public void addRecevieChangedListener(RecevieDataListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeRecevieChangedListener(RecevieDataListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean hasFirstRebaseData() {
        return mFirstRebaseState.get() ==  FIRST_DATA_NORMAL;
    }

    @Override
    public boolean hasFirstSyncData() {
        return mFirstSyncState.get() ==  FIRST_DATA_NORMAL;
    }

    @Override
    public void destory() {
        // Nulling the fields lets a later init create and register new callbacks.
        if(mInitLifeCallback != null){
            DataSDKEntry.unRegisterInitLifeCallback(mIdentifier,mInitLifeCallback);
            mInitLifeCallback = null;
        }
        if(mSyncCallback != null){
            MessageSyncFacade.getInstance().unRegisterSyncCallback(mSyncCallback);
            mSyncCallback = null;
        }
    }
}
