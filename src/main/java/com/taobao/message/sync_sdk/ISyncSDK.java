/*
 * Declares the sync SDK contract, keyed by an identify string. The nested ISyncHost interface
 * supplies the account type and user id that implementations look up for each identify before
 * syncing or initialising sync ids.
 */
package com.taobao.message.sync_sdk;

import android.app.Application;
import android.support.annotation.NonNull;

import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.Map;

public interface ISyncSDK {
    void init(String identify, @NonNull Application application, @NonNull ISyncHost host);
    void userInit(String identify);
    void unInit(String identify);
    void registerTaskFactory(String dataType, String accountId, BaseTaskFactory taskFactory);
    /**
     * The params argument is marked deprecated on the interface.
     */
    void registerRebaseHandler(final String dataType, String intent, @Deprecated String params, final SyncRebaseHandler handler);
    void setSyncExpired(String dataType, String identifier);
    void initLocalSyncId(String identify, String dataType, int syncType, String syncKey, long syncPoint, int errorCode);
    void passiveSync(String identify, String syncSignal, Map<String, Object> extra);
    void sync(String identify, int syncType, Map<String, Object> extra);
    void reset(String identify);

    /**
     * Implemented by the embedding host so the SDK can resolve an account without keeping its own
     * user state.
     */
    public interface ISyncHost {
        int getAccountType(String identify);
        String getUserID(String identify);
    }
}
