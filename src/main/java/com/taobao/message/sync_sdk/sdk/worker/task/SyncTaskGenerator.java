package com.taobao.message.sync_sdk.sdk.worker.task;

import com.taobao.message.sync_sdk.sdk.model.BaseSyncModel;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.DataSyncModel;

/**
 * Turns what reaches a sync worker into its task: a sync command (the server saying which data
 * types moved on, or the client asking for all of them) or pushed data. Other models give no
 * task.
 */
public class SyncTaskGenerator {

    public BaseSyncTask generateTask(int namespace, int accountType, String accountId, BaseSyncModel syncModel) {
        SyncTask task = new SyncTask(namespace, accountType, accountId);
        if (syncModel instanceof CommandSyncModel) {
            task.addCommand((CommandSyncModel) syncModel);
        } else if (syncModel instanceof DataSyncModel) {
            task.addData((DataSyncModel) syncModel);
        } else {
            return null;
        }
        return task;
    }
}
