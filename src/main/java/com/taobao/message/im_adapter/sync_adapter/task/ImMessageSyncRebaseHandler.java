/*
 * Handles a sync rebase request by asking the IRebaseHandler registered under this identifier and
 * type to rebase through the message init adapter, passing the caller's callback along.
 */
package com.taobao.message.im_adapter.sync_adapter.task;

import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.sync_sdk.SyncRebaseHandler;

public class ImMessageSyncRebaseHandler implements SyncRebaseHandler {

    private String identifier;
    private String type;
    public ImMessageSyncRebaseHandler(String identifier, String type){
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public void rebase(InitLifeCallback callback) {
        // A handler must already be registered for this identifier and type before rebase is
        // called.
        GlobalContainer.getInstance().get(IRebaseHandler.class, identifier, type).rebase(IMessageInitAdapter.class, callback);
    }
}
