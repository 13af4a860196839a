/*
 * Seeds the local sync state for IM commands and reports the outcome through init callbacks.
 * initDataImpl sends a rebase request and waits for the reply. When the reply has code 200 and a
 * parsable body, it seeds the sync id with MessageSyncFacade unless the cross-platform SDK is in
 * use, records init status, and fires FIRST_PAGE_INIT_SUCCESS and then INIT_SUCCESS. Any other
 * outcome goes to rebaseRetry, which sleeps, counts the attempt and calls initDataImpl again, so
 * retries recurse on the same thread until the budget is spent. inject separately registers the
 * command task factory and rebase handler.
 */
package com.taobao.message.im_adapter.sync_adapter;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.InitSyncLocalSyncIdData;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.im_adapter.sync_adapter.request.command.MtopComTaobaoWirelessAmp2CommandSyncRebaseRequest;
import com.taobao.message.im_adapter.sync_adapter.task.CommandTaskFactory;
import com.taobao.message.im_adapter.sync_adapter.task.ImMessageSyncRebaseHandler;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.base.sync.rebase.adapter.base.AbsInitStatusInitAdapter;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImMessageInitAdapterImpl extends AbsInitStatusInitAdapter implements IMessageInitAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * The counter is only ever incremented, so the retry budget is shared by all initDataImpl
     * calls on this adapter, not reset per call.
     */
    private int currentRebaseRetryCount = 0;
    private int maxRebaseRetryCount;
    private long rebaseRetryInterval;
    /**
     * Stays true until the first retry loads the limits from config; until then
     * maxRebaseRetryCount and rebaseRetryInterval hold 0, and later config changes do not reach
     * this instance.
     */
    private boolean isLoadConfig = true;

    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final long DEFAULT_RETRY_INTERVAL = 1000l;

    public ImMessageInitAdapterImpl(String identifier, String type, String scene, String subType) {
        super(identifier, type, scene, subType);
    }

    @Override
    public void initLifeCallback(InitLifeCallback callback, String event, Map<String, Object> initParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLifeCallback.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, callback, event, initParams});
            return;
        }
        // Events carry IMessageInitAdapter.class as their source; params may be null, as for
        // INIT_SUCCESS and INIT_FAILED.
        callback.callback(IMessageInitAdapter.class, event, initParams);
    }

    @Override
    public String getSpKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSpKey.()Ljava/lang/String;", new Object[]{this});
        }
        // Plain concatenation with no separator, e.g. identifier u1 and type im give
        // message_data_initu1immessage.
        return "message_data_init" + identifier + type + "message";
    }

    @Override
    public void initDataImpl(final InitLifeCallback initLifeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDataImpl.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, initLifeCallback});
            return;
        }

        MtopComTaobaoWirelessAmp2CommandSyncRebaseRequest request = new MtopComTaobaoWirelessAmp2CommandSyncRebaseRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessToken(Env.getMtopAccessToken());
        // The reply comes back as the return value, so this call waits on the calling thread.
        Map<String, Object> response = ConnectionAdapterManager.instance().getConnection(1)
                .syncRequest(request.toRequestMap());

        // Only code 200 with a non-empty body is parsed; any other code, an empty body, or an
        // exception while parsing, seeding or notifying falls through to the retry step.
        if (200 == ((Integer) response.get("resultCode")).intValue()) {
            String responseDataStr = (String)response.get("responseData");
            if (!TextUtils.isEmpty(responseDataStr)) {
                try {
                    SyncItemModel result = JSON.parseObject(responseDataStr, SyncItemModel.class);
                    // With the cross-platform SDK in use the local sync id is not seeded here, but
                    // status and callbacks still follow.
                    if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
                        MessageSyncFacade.getInstance().initLocalSyncId(identifier, getModuleName(), result.namespace, result.syncDataType, result.syncId, 1);
                    }
                    setInitStatus(3, true);
                    // Listeners get the same namespace, data type and sync id inside
                    // FIRST_PAGE_INIT_SUCCESS under localSyncIdData.
                    InitSyncLocalSyncIdData initSyncLocalSyncIdData = new InitSyncLocalSyncIdData(result.namespace, result.syncDataType, result.syncId);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("localSyncIdData", initSyncLocalSyncIdData);
                    initLifeCallback(initLifeCallback,
                            "FIRST_PAGE_INIT_SUCCESS", params);
                    initLifeCallback(initLifeCallback,
                            "INIT_SUCCESS", null);
                    return;
                } catch (Exception e) {
                    // Swallowing the exception sends control to rebaseRetry, so an exception
                    // thrown by a listener in the success callbacks also causes a retry.
                    MessageLog.e(TAG, e, new Object[0]);
                }
            }
        }

        // If a retry started, the nested initDataImpl reports its own result and this level stays
        // silent; only the level where the budget runs out records failure and fires INIT_FAILED.
        if (!rebaseRetry(initLifeCallback)) {
            setInitStatus(2, false);

            initLifeCallback(initLifeCallback,
                    "INIT_FAILED", null);
        }
    }

    private void loadConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadConfig.()V", new Object[]{this});
            return;
        }
        maxRebaseRetryCount = ConfigManager.getInstance().getConfigurableInfoProvider()
                .getConfig("mpm_data_switch", "conversation_rebase_retry_count", DEFAULT_RETRY_COUNT).intValue();
        rebaseRetryInterval = ConfigManager.getInstance().getConfigurableInfoProvider()
                .getConfig("mpm_data_switch", "conversation_rebase_retry_interval", DEFAULT_RETRY_INTERVAL).longValue();
    }

    /**
     * 重试
     * @return true：已发起重试，false：已经用完重试次数
     */
    private boolean rebaseRetry(InitLifeCallback initLifeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("rebaseRetry.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, initLifeCallback});
        }
        boolean rebaseRetrySuccess = false;
        if (isLoadConfig) {
            loadConfig();
            isLoadConfig = false;
        }
        // Starting from 0 with the default limit of 3, the check passes at counts 0, 1, 2 and 3,
        // giving four retries and five requests in all before false is returned.
        if (currentRebaseRetryCount <= maxRebaseRetryCount) {
            try {
                // The calling thread is held for the whole interval; an interrupt only shortens
                // the wait and the retry still proceeds.
                Thread.sleep(rebaseRetryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ++currentRebaseRetryCount;
            // Set before the nested call, so the caller treats the outcome as reported even when
            // that call ends in INIT_FAILED.
            rebaseRetrySuccess = true;
            initDataImpl(initLifeCallback);
        }
        return rebaseRetrySuccess;
    }

    @Override
    public void inject() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inject.()V", new Object[]{this});
            return;
        }

        // Same pattern as the conversation adapter, but the rebase handler is registered under
        // imCmd and both registrations use the ImMessage module name.
        MessageSyncFacade.getInstance().registerTaskFactory(
                identifier, getModuleName(), new CommandTaskFactory(identifier, type));
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(identifier, getModuleName(),
                "imCmd",
                new RetryCountSyncRebaseHandler(new ImMessageSyncRebaseHandler(identifier, type)));
    }

    @Override
    public String getModuleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getModuleName.()Ljava/lang/String;", new Object[]{this});
        }
        return "ImMessage";
    }

    /**
     * Shape of the rebase reply body; fastjson fills these public fields, which then go to
     * initLocalSyncId and InitSyncLocalSyncIdData.
     */
    public static class SyncItemModel implements Serializable{
        public static transient volatile IpChange $ipChange;

        public String syncDataType;
        public long syncId;
        public int namespace;

        private SyncItemModel() {}
    }
}
