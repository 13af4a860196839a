/*
 * Sets up the relation sync module. getAndSetSyncRebaseRequest builds the first rebase request for
 * data type "imba_relation". inject registers two things with the sync facade, both keyed by
 * identifier and the module name: a task factory for incoming relation data, and a rebase handler
 * wrapped in RetryCountSyncRebaseHandler. The "imba_relation" string appears in the request, in
 * setAndGetSyncDataType and in the handler registration, so all three must change together.
 */
package com.taobao.message.adapter.relation.sync;

import com.taobao.message.adapter.relation.sync.request.ImbaRelationSyncRebaseRequest;
import com.taobao.message.adapter.relation.sync.task.ImbaRelationSyncTaskFactory;
import com.taobao.message.ripple.base.sync.rebase.adapter.base.BaseRelationInitAdapterImpl;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

public class ImbaRelationInitAdapterImpl extends BaseRelationInitAdapterImpl {

    public ImbaRelationInitAdapterImpl(String identifier, String type, String accountId, String accountType, boolean success) {
        super(identifier, type, accountId, accountType,success);
    }

    @Override
    public ABSSyncRebaseRequest getAndSetSyncRebaseRequest(boolean success) {
        ImbaRelationSyncRebaseRequest request = new ImbaRelationSyncRebaseRequest();
        // Asks for pages of 100 entries starting from index -1.
        request.setPageSize(100);
        request.setIndex(-1l);
        request.setSyncDataType("imba_relation");
        return request;
    }

    @Override
    public String setAndGetSyncDataType() {
        return "imba_relation";
    }

    @Override
    public String getModuleName() {
        return "ImbaRelation";
    }

    @Override
    public void inject() {
        // The factory gets userId and userType from the base class and later matches each event's
        // target against them. The rebase handler is given userId but not userType.
        MessageSyncFacade.getInstance().registerTaskFactory(identifier, getModuleName(), new ImbaRelationSyncTaskFactory(identifier, type, userId, userType));
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(), "imba_relation", new RetryCountSyncRebaseHandler(new ImbaSyncRelationSyncRebaseHandler(identifier, type, userId)));
    }
}
