/*
 * Time-interval recovery that restarts message sync when the mpm_data_switch flag
 * accs_recovery_sync_force_request is on. The base class recovery method also limits how often
 * realRecovery runs.
 */
package com.taobao.message.recovery;

import com.taobao.message.init.MessageSyncFacadeWrapper;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;

public class AccsRecovery extends ITimeIntervalRecovery {

    @Override
    public boolean isForceRequest() {
        boolean forceRequest = false;
        // If the config lookup throws, the flag stays false, so no sync is started.
        try {
            forceRequest = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "accs_recovery_sync_force_request", false);
        } catch (Exception e){
        }
        return forceRequest;
    }

    @Override
    public void realRecovery(String identifier) {
        MessageLog.e(ITimeIntervalRecovery.TAG, "begin accsRecovery");
        MessageSyncFacadeWrapper.startSync();
    }
}
