/*
 * Handles conversation rebase by delegation. rebase fetches from GlobalContainer the
 * IRebaseHandler registered under identifier and type, then has it rebase IConversationInitAdapter
 * with the caller's lifecycle callback. It mirrors the relation handler and differs only in the
 * adapter class passed.
 */
package com.taobao.message.adapter.sync;

import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.sync_sdk.SyncRebaseHandler;

public class ImbaSyncDataSyncRebaseHandler implements SyncRebaseHandler {

    private final String type;
    private final String accountId;
    private final String identifier;
    public ImbaSyncDataSyncRebaseHandler(String identifier, String type,
                                         String accountId) {
        this.identifier = identifier;
        this.type = type;
        this.accountId = accountId;
    }

    @Override
    public void rebase(InitLifeCallback lifeCallback) {
        // The handler is looked up on each call rather than at construction, so a handler
        // registered after this object was built is still found.
        GlobalContainer.getInstance().get(IRebaseHandler.class, identifier, type).rebase(IConversationInitAdapter.class, lifeCallback);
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
