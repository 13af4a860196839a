/*
 * Wires conversation syncing for one identifier and type into the sync layer.
 * getAndSetSyncRebaseRequest builds the rebase request, and inject registers a task factory and a
 * retry-wrapped rebase handler with the shared MessageSyncFacade under the name returned by
 * getModuleName. identifier, type, userId and userType used there are inherited from the base
 * adapter.
 */
package com.taobao.message.im_adapter.sync_adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.im_adapter.sync_adapter.request.MtopTaobaoWirelessAmp2ImConversationRebaseRequest;
import com.taobao.message.im_adapter.sync_adapter.task.ImConversationSyncRebaseHandler;
import com.taobao.message.im_adapter.sync_adapter.task.ImSyncTaskFactory;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.base.sync.rebase.adapter.base.BaseConversationInitAdapterImpl;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

public class ImConversationInitAdapterImpl extends BaseConversationInitAdapterImpl {

    public static transient volatile IpChange $ipChange;

    private String mIdentifier;
    private String mType;

    public ImConversationInitAdapterImpl(String identifier, String type, String configCode, String preLoadTimeOut) {
        super(identifier, type, configCode, preLoadTimeOut);
        this.mIdentifier = identifier;
        this.mType = type;
    }

    @Override
    public ISyncRebaseRequest getAndSetSyncRebaseRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ISyncRebaseRequest) ipChange.ipc$dispatch("getAndSetSyncRebaseRequest.()Lcom/taobao/message/ripple/base/sync/rebase/network/ISyncRebaseRequest;", new Object[]{this});
        }

        // A fresh request is built on every call, so credentials are read from Env at that moment
        // rather than once per adapter.
        MtopTaobaoWirelessAmp2ImConversationRebaseRequest request = new MtopTaobaoWirelessAmp2ImConversationRebaseRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        // The access-secret slot is filled from the access token, the same value
        // ImMessageInitAdapterImpl sends as its token.
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setBottomOffset(-1L);
        request.setTopOffset(-1L);
        request.setFetchCount(20L);
        request.setSdkVersion("1.0.0");
        return request;
    }

    @Override
    public void inject() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inject.()V", new Object[]{this});
            return;
        }

        // Both registrations share the identifier and module-name key; userType is turned into a
        // string with String.valueOf for the factory.
        MessageSyncFacade.getInstance().registerTaskFactory(identifier, getModuleName(), new ImSyncTaskFactory(identifier, type, userId, String.valueOf(userType)));
        // The conversation handler is registered for imMsg wrapped in RetryCountSyncRebaseHandler
        // rather than bare.
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(), "imMsg", new RetryCountSyncRebaseHandler(new ImConversationSyncRebaseHandler(identifier, type)));
    }

    @Override
    public String getModuleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getModuleName.()Ljava/lang/String;", new Object[]{this});
        }
        // This name is part of the key for both registrations in inject.
        return "ImConversation";
    }
}
