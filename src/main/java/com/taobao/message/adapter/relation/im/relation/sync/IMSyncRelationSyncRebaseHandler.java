/*
 * Rebase handler the sync SDK calls for a relation data type. On each rebase it looks up the
 * IRebaseHandler held in GlobalContainer under this identifier and type. It then delegates to that
 * handler with the relation init adapter class and passes the callback through unchanged.
 */
package com.taobao.message.adapter.relation.im.relation.sync;

import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.sync_sdk.SyncRebaseHandler;

public class IMSyncRelationSyncRebaseHandler implements SyncRebaseHandler {
    /**
     * identifier and type are the key for the GlobalContainer lookup in rebase.
     */
    private final String identifier;
    private final String type;
    private final String accountId;

    public IMSyncRelationSyncRebaseHandler(String identifier, String type, String accountId) {
        this.identifier = identifier;
        this.type = type;
        this.accountId = accountId;
    }

    @Override
    public void rebase(InitLifeCallback callback) {
        // The lookup runs on every call rather than once at construction, so it resolves whatever
        // handler is registered when the rebase happens.
        GlobalContainer.getInstance().get(IRebaseHandler.class, identifier, type).rebase(IRelationInitAdapter.class, callback);
    }

    private void cleanLocalData(String newestPointer) {

    }

    private void cleanSessionData(String newestPointer) {

    }

    private void cleanFolderData(String newestPointer) {

    }

    private void cleanMixInbox(String newestPointer) {

    }
}
