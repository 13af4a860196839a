/*
 * Plugs single-chat relation sync into the shared sync SDK under the module name ImRelation.
 * inject registers a task factory for incoming sync data. It also registers one rebase handler for
 * each of the data types tao_friend and temp_relation, each wrapped in a retry-count handler.
 * getAndSetSyncRebaseRequest picks which of those two types a rebase asks for, so its strings must
 * line up with the registrations here.
 */
package com.taobao.message.adapter.relation.im.relation.sync;

import com.taobao.message.adapter.relation.im.relation.sync.request.IMRelationSyncRebaseRequest;
import com.taobao.message.adapter.relation.im.relation.sync.task.IMRelationSyncTaskFactory;
import com.taobao.message.ripple.base.sync.rebase.adapter.base.BaseRelationInitAdapterImpl;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

public class IMRelationInitAdapterImpl extends BaseRelationInitAdapterImpl {

    public IMRelationInitAdapterImpl(String identifier, String type, String accountId, String accountType, boolean needSyncBox) {
        super(identifier, type, accountId, accountType, needSyncBox);
    }

    @Override
    public String getModuleName() {
        return "ImRelation";
    }

    @Override
    public String setAndGetSyncDataType() {
        return "IM_SingleChat";
    }

    @Override
    public void inject() {
        // identifier, type, userId and userType come from the base class constructor. They decide
        // which account's events the factory later accepts.
        MessageSyncFacade.getInstance().registerTaskFactory(identifier, getModuleName(), new IMRelationSyncTaskFactory(identifier, type, userId, userType));
        // Each data type gets its own handler instance. These type strings match both the ones
        // getAndSetSyncRebaseRequest sets and the event types IMRelationSyncTaskFactory accepts.
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(), "tao_friend", new RetryCountSyncRebaseHandler(new IMSyncRelationSyncRebaseHandler(identifier, type, userId)));
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(), "temp_relation", new RetryCountSyncRebaseHandler(new IMSyncRelationSyncRebaseHandler(identifier, type, userId)));
    }

    @Override
    public ABSSyncRebaseRequest getAndSetSyncRebaseRequest(boolean hasMsg) {
        IMRelationSyncRebaseRequest sync = new IMRelationSyncRebaseRequest();
        sync.setPageSize(100);
        sync.setIndex(-1L);
        sync.setSyncDataType("tao_friend");
        // Example: with hasMsg false the request asks for tao_friend on the relation rebase API
        // that IMRelationSyncRebaseRequest sets by default. With true it switches to temp_relation
        // on the singlechat rebase API. In both cases the index stays -1 and the page size stays
        // 100.
        if(hasMsg){
            sync.setIndex(-1L);
            sync.setSyncDataType("temp_relation");
            sync.setAPI_NAME("mtop.com.taobao.wireless.amp.sync2.rebase.singlechat");
        }
        return sync;
    }
}
