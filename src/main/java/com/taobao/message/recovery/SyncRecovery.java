/*
 * Interval-limited recovery that, when sync_recovery_session_force_request is on, asks the
 * DataSDKService registered for the given identifier and this instance's identifier type to
 * refresh its conversation list.
 */
package com.taobao.message.recovery;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;

/**
 * 按配置开关刷新对应身份的会话列表
 */
public class SyncRecovery extends ITimeIntervalRecovery {
    /**
     * Together with the identifier passed to realRecovery, this forms the GlobalContainer lookup
     * key.
     */
    private String identifierType;

    public SyncRecovery(String identifierType) {
        super();
        this.identifierType = identifierType;

    }

    @Override
    public boolean isForceRequest() {

        boolean forceRequest = false;
        // Any exception from the config lookup leaves forceRequest false.
        try {
            forceRequest = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "sync_recovery_session_force_request", false);
        } catch (Exception e){
        }
        return forceRequest;

    }

    @Override
    public void realRecovery(String identifier) {
        MessageLog.e(ITimeIntervalRecovery.TAG, "Begin syncRecovery");
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
        // If no service is registered for this identifier and type, recovery is skipped without an
        // error.
        if (dataSDKService != null) {
            dataSDKService.getConversationService().refreshConversations(null);
        }
    }
}
