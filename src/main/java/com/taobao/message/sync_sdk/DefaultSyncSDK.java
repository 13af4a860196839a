/*
 * Adapts the ISyncSDK calls to the sync singletons. init stores the host, which later maps an
 * identify string to an account type and user id. initLocalSyncId forwards those values to
 * SyncDataSource, and sync forwards them to SyncSdkFacade. reset clears SyncDataSource and then
 * asks every rebase handler held by MessageSyncFacade to rebase.
 */
package com.taobao.message.sync_sdk;

import android.app.Application;
import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.executor.TaskExecutorFacade;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;
import com.taobao.message.sync_sdk.sdk.SyncSdkFacade;

import java.util.Collection;
import java.util.Map;

public class DefaultSyncSDK implements ISyncSDK {
    /**
     * Set only by init and null until then, so initLocalSyncId and sync do nothing when called
     * before init.
     */
    private ISyncHost syncHost;
    public static final String TAG = "DefaultSyncSDK";

    @Override
    public void init(String identify, @NonNull Application application, @NonNull ISyncHost host) {
        this.syncHost = host;
    }

    @Override
    public void userInit(String identify) {

    }

    @Override
    public void unInit(String identify) {

    }

    @Override
    public void registerTaskFactory(String dataType, String accountId, BaseTaskFactory taskFactory) {
        // Only the factory is passed on, and dataType and accountId play no part in the
        // registration.
        TaskExecutorFacade.getInstance().registerTaskFactory(taskFactory);
    }

    @Override
    public void registerRebaseHandler(final String dataType, String intent, String params,
                                      final SyncRebaseHandler handler) {
    }

    @Override
    public void setSyncExpired(String dataType, String identifier) {

    }

    @Override
    public void initLocalSyncId(String identify, String dataType, int syncType, String syncKey, long syncPoint, int errorCode) {
        if(syncHost != null){
            int accountType = syncHost.getAccountType(identify);
            String userId = syncHost.getUserID(identify);
            SyncDataSource.getInstance().init(syncType,accountType,userId,syncKey,syncPoint,errorCode);
        }
    }

    @Override
    public void passiveSync(String identify, String syncSignal, Map<String,Object> extra) {
        // Unlike sync, this needs no host, so it works before init and passes the signal straight
        // through.
        SyncSdkFacade.getInstance().sync(syncSignal, extra);
    }

    @Override
    public void sync(String identify, int syncType, Map<String,Object> extra){
        if(syncHost != null){
            int accountType = syncHost.getAccountType(identify);
            String userId = syncHost.getUserID(identify);
            SyncSdkFacade.getInstance().sync(syncType,accountType,userId, extra);
        }
    }

    @Override
    public void reset(String identify) {
        MessageLog.e(TAG,"begin reset");
        // Local sync state is cleared before the handlers rebase, so they start from an empty data
        // source.
        SyncDataSource.getInstance().reset();
        Collection<SyncRebaseHandler> handlers = MessageSyncFacade.getInstance().getAllSyncRebaseHandler();
        if(!CollectionUtil.isEmpty(handlers)) {
            for (SyncRebaseHandler handler : handlers) {
                // Each handler gets its own callback, which only logs the module class and
                // identifier when that handler reports back.
                handler.rebase(new InitLifeCallback() {
                    @Override
                    public void callback(Class<? extends IModuleInitAdapter> moduleClass, String identify, Map<String, Object> resultData) {
                        MessageLog.e("MessageSync","rebase("+moduleClass.getName()+","+identify +")");
                    }
                });
            }
        }else{
            MessageLog.e(TAG,"handlers is empty!!!");
        }
    }
}
