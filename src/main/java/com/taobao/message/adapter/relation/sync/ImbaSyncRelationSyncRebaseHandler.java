/*
 * Handles relation rebase by delegation. rebase fetches from GlobalContainer the IRebaseHandler
 * registered under identifier and type, then has it rebase IRelationInitAdapter, handing on the
 * caller's lifecycle callback unchanged.
 */
package com.taobao.message.adapter.relation.sync;

import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.sync_sdk.SyncRebaseHandler;

public class ImbaSyncRelationSyncRebaseHandler implements SyncRebaseHandler {
    private final String type;
    private final String accountId;
    private final String identifier;

    public ImbaSyncRelationSyncRebaseHandler(String identifier, String type, String accountId) {
        this.identifier = identifier;
        this.type = type;
        this.accountId = accountId;

    }

    @Override
    public void rebase(InitLifeCallback lifeCallback) {
        // The container is queried on every call, so whichever handler is registered at that
        // moment is used.
        GlobalContainer.getInstance().get(IRebaseHandler.class, identifier, type).rebase(IRelationInitAdapter.class, lifeCallback);
    }

    private void cleanLocalData(String identifier) {
    }

    private void cleanSessionData(String identifier) {
    }

    private void cleanFolderData(String identifier) {
    }

    private void cleanMixInbox(String identifier) {
    }


}
