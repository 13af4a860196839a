/*
 * Turns incoming sync triggers into tasks on the per-account SyncWorker. The first receive parses
 * pushed sync data, marks it passive and routes it by the namespace, account type and account id
 * found in its body. The second builds a model from the data types whose init succeeded for an
 * account, and is throttled by time. Before the task is queued, both give the open-point provider,
 * if one is set, a chance to replace the call context through beginSync.
 */
package com.taobao.message.sync_sdk.sdk.worker;

import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.network.syncdata.SyncDataRequest;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.SyncModelCreator;
import com.taobao.message.sync_sdk.sdk.model.body.BaseSyncMsgBody;

import java.util.Map;
import java.util.Set;

public class SyncSdkDataReceiver {

    private static final String TAG = "SyncSdkDataReceiver";
    /**
     * Time of the last sync that was actually started by the throttled receive. It starts at 0, so
     * the first call always passes the throttle.
     */
    private long previousSyncTimestamp = 0;

    public void receive(String syncData, Map<String, Object> callContext) {
        MessageLog.e("MessageSync", "begin sync, receive(" + syncData + ")");
        CommandSyncModel syncModel = SyncModelCreator.create(syncData, CommandSyncModel.class);
        // Data that cannot be parsed, or that has no body, is only logged and dropped.
        if (syncModel == null || syncModel.getSyncBody() == null) {
            MessageLog.e("MessageSync", "SyncSdkDataReceiver, syncModel is null || syncModel.getSyncBody is null");
        } else {
            MessageSyncFacade.SyncOpenPointProvider syncOpenPointProvider = MessageSyncFacade.getInstance().getSyncOpenPointProvider();
            if (syncOpenPointProvider != null) {
                // The false flag separates this pushed path from the locally built path below,
                // which passes true.
                callContext = syncOpenPointProvider.beginSync(syncModel, callContext, false);
            }
            syncModel.setSource(SyncDataRequest.SOURCE_VALUE_PASSIVE);
            BaseSyncMsgBody syncBody = syncModel.getSyncBody();
            SyncWorkerFactory.getSyncWorker(syncBody.getNamespace(), syncBody.getAccountType(), syncBody.getAccountId()).addTask(syncModel,
                    callContext);
        }
    }

    public void receive(int namespace, int accountType, String accountId, Map<String, Object> callContext) {
        long currentTimestamp = TimeStamp.getCurrentTimeStamp();
        // A call is skipped unless more than 1000 has passed since the last started sync. For
        // example, with previous 5000 a call at 5800 is skipped and one at 6001 proceeds.
        if (currentTimestamp - previousSyncTimestamp > 1000) {
            Set<String> syncDataTypes = SyncDataSource.getInstance().getInitSuccessSyncDataTypes(namespace, accountType, accountId);
            if (!CollectionUtil.isEmpty(syncDataTypes)) {
                // The timestamp is updated only when there are types to sync, so an empty result
                // does not open a new throttle window.
                previousSyncTimestamp = currentTimestamp;
                MessageLog.e("MessageSync", "begin sync, syncDataTypes = " + syncDataTypes.toString());
                CommandSyncModel syncModel = SyncModelCreator.create(syncDataTypes);
                MessageSyncFacade.SyncOpenPointProvider syncOpenPointProvider = MessageSyncFacade.getInstance().getSyncOpenPointProvider();
                if (syncOpenPointProvider != null) {
                    callContext = syncOpenPointProvider.beginSync(syncModel, callContext, true);
                }
                SyncWorkerFactory.getSyncWorker(namespace, accountType, accountId).addTask(syncModel, callContext);
            }
        }
    }
}
