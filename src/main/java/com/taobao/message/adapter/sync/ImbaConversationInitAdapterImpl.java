/*
 * Sets up the conversation sync module. getAndSetSyncRebaseRequest builds a rebase request
 * carrying the mtop access key and token from Env. inject registers with the sync facade a task
 * factory and a rebase handler wrapped in RetryCountSyncRebaseHandler, both keyed by identifier
 * and "ImbaConversation". The handler is registered for data type "imba".
 */
package com.taobao.message.adapter.sync;

import com.taobao.message.adapter.sync.request.ImbaSyncRebaseRequest;
import com.taobao.message.adapter.sync.task.ImbaSyncTaskFactory;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.base.sync.rebase.adapter.base.BaseConversationInitAdapterImpl;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

public class ImbaConversationInitAdapterImpl extends BaseConversationInitAdapterImpl {

    public ImbaConversationInitAdapterImpl(String identifier, String type, String userId, String userType) {
        super(identifier, type, userId, userType);
    }

    @Override
    public ISyncRebaseRequest getAndSetSyncRebaseRequest() {
        ImbaSyncRebaseRequest syncRebaseRequest = new ImbaSyncRebaseRequest();
        syncRebaseRequest.setAccessKey(Env.getMtopAccessKey());
        syncRebaseRequest.setAccessToken(Env.getMtopAccessToken());
        // Pages hold 20 entries. Unlike the relation request, no index or data type is set here.
        syncRebaseRequest.setPageSize(20);
        return syncRebaseRequest;
    }

    @Override
    public void inject() {
        MessageLog.e(TAG, "begin inject");
        // userType is converted to its decimal string because the factory takes a String and later
        // compares it with targets as text.
        MessageSyncFacade.getInstance().registerTaskFactory(identifier, getModuleName(), new ImbaSyncTaskFactory(identifier, type, userId, String.valueOf(userType)));
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(), "imba", new RetryCountSyncRebaseHandler(new ImbaSyncDataSyncRebaseHandler(identifier, type, userId)));
    }

    @Override
    public String getModuleName() {
        return "ImbaConversation";
    }
}
