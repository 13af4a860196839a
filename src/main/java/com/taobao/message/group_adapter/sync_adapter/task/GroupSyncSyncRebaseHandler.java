/*
 * Adapts the sync SDK's rebase hook for group data. On rebase it looks up the IRebaseHandler
 * registered in GlobalContainer under the identifier and type given at construction. It then
 * delegates with IGroupInitAdapter as the adapter class and the caller's callback.
 */
package com.taobao.message.group_adapter.sync_adapter.task;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.sync_sdk.SyncRebaseHandler;

public class GroupSyncSyncRebaseHandler implements SyncRebaseHandler {

    public transient static volatile IpChange $ipChange;

    private String identifier;

    private String type;

    public GroupSyncSyncRebaseHandler(String identifier,String type){
        this.identifier = identifier;
        this.type = type;
    }


    @Override
    public void rebase(InitLifeCallback callBack) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("rebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, callBack});
            return;
        }
        // The lookup runs on each call rather than once in the constructor, so a handler
        // registered after this object is built is still found.
        GlobalContainer.getInstance().get(IRebaseHandler.class, identifier, type).rebase(IGroupInitAdapter.class, callBack);
    }


}
