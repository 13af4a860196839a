/*
 * Rebuilds the conversation list page by page from a remote rebase request and starts message sync
 * once the list is complete. syncUntilComplete sends the request synchronously and turns type-12
 * protocol entries into Conversation objects. It passes them to the IConversationReceived
 * registered for this identifier and type, then follows the returned cursor by calling itself
 * until the cursor says complete. On the first page it records the sync namespace and local sync
 * id and reports FIRST_PAGE_INIT_SUCCESS. At the end it starts sync, persists INIT_SUCCESS and
 * reports it. Any failure goes through rebaseRetry, which sleeps and resends the same request
 * until a per-instance budget runs out, then reports INIT_FAILED. All of this, sleeps included,
 * runs on the calling thread.
 */
package com.taobao.message.ripple.base.sync.rebase.adapter.base;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.InitSyncLocalSyncIdData;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.convert.DownConversationAdapterConverter;
import com.taobao.message.ripple.base.procotol.model.SyncRebaseCursorModel;
import com.taobao.message.ripple.base.procotol.model.SyncRebaseItemModel;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;
import com.taobao.message.ripple.base.sync.rebase.network.ResponseSyncRebaseDataList;
import com.taobao.message.ripple.base.util.RTErrorUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseConversationInitAdapterImpl extends AbsInitStatusInitAdapter implements IConversationInitAdapter {

    public static transient volatile IpChange $ipChange;
    /**
     * Wait between retries in milliseconds, used when the config gives no value.
     */
    private static final long DEFAULT_RETRY_INTERVAL = 1000;
    private static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * This field hides the parent's TAG; only code in this class logs under this value.
     */
    public String TAG;
    /**
     * Set from the first page's sync data and read when the last page completes, so it carries
     * state across the recursive calls of one run.
     */
    private int syncNamespace;
    /**
     * This field is only ever incremented, so one retry budget covers every page and every later
     * rebase run of this instance.
     */
    private int currentRebaseRetryCount = 0;
    private int maxRebaseRetryCount;
    private long rebaseRetryInterval;
    /**
     * Stays true until initConfig has read the retry settings once; later config changes are not
     * picked up by this instance.
     */
    private boolean isShouldLoadConfig = true;

    public BaseConversationInitAdapterImpl(String identifier, String type, String userId, String userType) {
        super(identifier, type, userId, userType);
        TAG = "ConvRebase_" + identifier + "_" + type;
    }

    @Override
    public void initDataImpl(InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDataImpl.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, callback});
            return;
        }

        // isInit is true only for this first page, so the sync id is recorded once per run.
        syncUntilComplete(getAndSetSyncRebaseRequest(), callback, true);
    }

    private void initConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initConfig.()V", new Object[]{this});
            return;
        }

        if (isShouldLoadConfig) {
            // Both values are read from the "mpm_data_switch" group and fall back to 3 retries and
            // 1000 ms.
            maxRebaseRetryCount = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "conversation_rebase_retry_count", DEFAULT_RETRY_COUNT).intValue();
            rebaseRetryInterval = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "conversation_rebase_retry_interval", DEFAULT_RETRY_INTERVAL).longValue();
            isShouldLoadConfig = false;
        }
    }

    public abstract ISyncRebaseRequest getAndSetSyncRebaseRequest();

    public void syncUntilComplete(ISyncRebaseRequest mtopRequest, final InitLifeCallback callback, boolean isInit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("syncUntilComplete.(Lcom/taobao/message/ripple/base/sync/rebase/network/ISyncRebaseRequest;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Z)V", new Object[]{this, mtopRequest, callback, new Boolean(isInit)});
            return;
        }

        // Collects only this page's conversations; each recursive call builds its own list.
        List<Conversation> pageSessions = new ArrayList<>();
        Map<String, Object> infoMap = syncRequest(mtopRequest);
        // The map is empty when no response came back, and resultCode is 200 only when the API
        // call succeeded (otherwise 2000), so both cases take the retry path.
        if (infoMap.isEmpty() || 200 != (int) infoMap.get("resultCode")) {
            MessageLog.e(TAG, "=>INIT_NODE on error()" + infoMap.get("resultCode")+", " + infoMap);
            MsgRTExceptionInfo rtExceptionInfo = new MsgRTExceptionInfo();
            rtExceptionInfo.setTraceId("rebase will retry" + TAG);
            rtExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_REBASE_CONVERSION);
            rtExceptionInfo.setmExtParams(new HashMap<String, String>() {
                {
                    put("ext", JSON.toJSONString(infoMap));
                    put("currentRebaseRetryCount", "" + currentRebaseRetryCount);
                }
            });
            MessageMonitor.submitRTError(rtExceptionInfo);
            MsgMonitor.commitFail("DataSDK", "conversation_rebase", mtopRequest.getAPI_NAME(), String.valueOf(infoMap.get("resultCode")), String.valueOf(infoMap));
            if (!rebaseRetry(mtopRequest, callback, isInit)) {
                postFailedEvent(callback);
            }
            return;
        }

        final String dataJson = (String) infoMap.get("responseData");
        // responseData is missing when the response had no data object, which is treated like a
        // failed call.
        if (TextUtils.isEmpty(dataJson)) {
            MsgMonitor.commitFail("DataSDK", "conversation_rebase", mtopRequest.getAPI_NAME(), String.valueOf(infoMap.get("resultCode")), infoMap.toString());
            RTErrorUtil.submitRTErr(MsgErrorCode.MSG_ERR_REBASE_CONVERSION, infoMap, mtopRequest, null, null, currentRebaseRetryCount, type);
            if (!rebaseRetry(mtopRequest, callback, isInit)) {
                postFailedEvent(callback);
            }
            return;
        }

        MessageLog.e(TAG, "dataJson==\n" + dataJson);
        try {
            // A parse failure or a null field used below throws, and the catch block sends it to
            // the retry path.
            ResponseSyncRebaseDataList dataItem = JSON.parseObject(dataJson, ResponseSyncRebaseDataList.class);
            List<ProtocolInfo> models = dataItem.dataProtocols;

            if (!CollectionUtil.isEmpty(models)) {
                for (ProtocolInfo model : models) {
                    // protocol type 12 carries a conversation
                    if (model.header.type == 12) {
                        pageSessions.add(DownConversationAdapterConverter.convert(model.body));
                    }
                }
            }

            SyncRebaseItemModel syncItem = dataItem.syncData;
            // Recursive calls for later pages pass false, so this block runs only for the first
            // page and its retries.
            if (isInit) {
                MessageLog.e(TAG, "will try to init sync");
                if (syncItem == null) {
                    MessageLog.e(TAG, "syncItem == null pls check Server Data!!! will return");
                    MsgMonitor.commitFail("DataSDK", "conversation_rebase", mtopRequest.getAPI_NAME(), String.valueOf(infoMap.get("resultCode")), "syncItem == null");
                    // The retry runs the whole remaining rebase before this error is submitted, so
                    // the count it reports includes those retries.
                    if(!rebaseRetry(mtopRequest, callback, true)){
                        postFailedEvent(callback);
                    }
                    RTErrorUtil.submitRTErr(MsgErrorCode.MSG_ERR_REBASE_CONVERSION, infoMap, mtopRequest, null, new HashMap<String, String>() {
                        {
                            put("syncItem", "null");
                            put("data", dataJson);
                        }
                    }, currentRebaseRetryCount, type);
                    return;
                }

                syncNamespace = syncItem.syncNamespace;
                long localSyncId = syncItem.syncId;
                String dataType = syncItem.syncDataType;
                // The local sync id goes to MessageSyncFacade only when the cross-platform SDK is
                // off; the callback gets the same data either way.
                if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
                    MessageSyncFacade.getInstance().initLocalSyncId(identifier, getModuleName(), syncNamespace, dataType, localSyncId, 1);
                }

                if (null != callback) {
                    Map<String, Object> extra = new HashMap<>();
                    InitSyncLocalSyncIdData data = new InitSyncLocalSyncIdData(syncNamespace, dataType, localSyncId);
                    extra.put("localSyncIdData", data);
                    initLifeCallback(callback, "FIRST_PAGE_INIT_SUCCESS", extra);
                }
                MessageLog.e(TAG, "init sync success");
            }

            SyncRebaseCursorModel cursorModel = dataItem.cursor;
            // A missing cursor is logged and then treated as complete, so the run finishes and
            // reports success with whatever this page held.
            if (cursorModel == null) {
                MessageLog.e(TAG, "conversation rebase cursor is null new cursor");
                RTErrorUtil.submitRTErr(MsgErrorCode.MSG_ERR_REBASE_CONVERSION, infoMap, mtopRequest, null, new HashMap<String, String>() {
                    {
                        put("cursor", "null");
                        put("data", dataJson);
                    }
                }, currentRebaseRetryCount, type);
                cursorModel = new SyncRebaseCursorModel();
                cursorModel.isComplete = true;
            }

            long begin = cursorModel.begin;
            long end = cursorModel.end;
            boolean isComplete = cursorModel.isComplete;

            // Delivery happens before the cursor is checked, so each page reaches the data source
            // even if a later page fails.
            diliverToDataSource(pageSessions, identifier, type);

            if (!isComplete) {
                // The next request swaps the cursor ends, taking begin from the response's end and
                // end from its begin. For example, if request begin 100 and end 50 returns begin
                // 50 and end 100, the next request would again be 100 to 50. That would repeat
                // forever, so the code throws instead and the catch block sends it to retry.
                if (begin == mtopRequest.getEnd() && end == mtopRequest.getBegin()) {
                    throw new RuntimeException(cursorModel.toString());
                }
                MessageLog.e(TAG, "conversation rebase is not complete");
                mtopRequest.setBegin(end);
                mtopRequest.setEnd(begin);
                syncUntilComplete(mtopRequest, callback, false);
            } else {
                // Sync starts only after the last page, using the namespace recorded on the first
                // page; then INIT_SUCCESS is persisted so a cold read skips the rebase.
                MessageSyncFacade.getInstance().sync(identifier, syncNamespace);
                setInitStatus(INIT_SUCCESS, true);
                postSuccessEvent(callback);
            }

            // Runs after any deeper page returns, so every page parsed at this level logs one
            // success, even when a later page failed and was handled inside its own call.
            MsgMonitor.commitSuccess("DataSDK", "conversation_rebase", mtopRequest.getAPI_NAME());
        } catch (final Exception e) {
            MsgMonitor.commitFail("DataSDK", "conversation_rebase", mtopRequest.getAPI_NAME(), String.valueOf(infoMap.get("resultCode")), Log.getStackTraceString(e));
            MsgRTExceptionInfo rtExceptionInfo = new MsgRTExceptionInfo();
            rtExceptionInfo.setTraceId("rebase" + TAG);
            rtExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_REBASE_CONVERSION);
            rtExceptionInfo.setmException(MessageLog.getStackTrace(e));
            rtExceptionInfo.setmExtParams(new HashMap<String, String>() {
                {
                    put("ext", JSON.toJSONString(infoMap));
                    put("currentRebaseRetryCount", "" + currentRebaseRetryCount);
                }
            });
            MessageMonitor.submitRTError(rtExceptionInfo);
            // Retry or failure is reported before the debug rethrow, so the callback hears the
            // outcome in either build.
            if (!rebaseRetry(mtopRequest, callback, isInit)) {
                postFailedEvent(callback);
            }

            // Debug builds rethrow here, so the RT error below is submitted only in other builds.
            if (Env.isDebug()) {
                throw e;
            }
            else {
                MessageLog.e(TAG, e);
            }

            RTErrorUtil.submitRTErr(MsgErrorCode.MSG_ERR_REBASE_CONVERSION, infoMap, mtopRequest, e, null, currentRebaseRetryCount, type);
        }
    }

    private void postSuccessEvent(InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postSuccessEvent.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, callback});
            return;
        }

        // A null callback gets no event.
        if (null != callback) {
            initLifeCallback(callback, "INIT_SUCCESS", null);
        }
    }

    private void postFailedEvent(InitLifeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postFailedEvent.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, callback});
            return;
        }

        // With a null callback nothing happens, so the in-memory status keeps whatever value it
        // had.
        if (null != callback) {
            setInitStatus(INIT_FAILED, false);
            initLifeCallback(callback, "INIT_FAILED", null);
            MsgRTExceptionInfo rtExceptionInfo = new MsgRTExceptionInfo();
            rtExceptionInfo.setTraceId("rebase failed" + TAG);
            rtExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_REBASE_FAILED_CONVERSION);
            rtExceptionInfo.setmExtParams(new HashMap<String, String>() {
                {
                    put("currentRebaseRetryCount", "" + currentRebaseRetryCount);
                }
            });
            MessageMonitor.submitRTError(rtExceptionInfo);
        }
    }

    @Override
    public String getSpKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getSpKey.()Ljava/lang/String;", new Object[]{this}));
        }

        // The parts are joined with no separators: identifier "u1" and type "im" give
        // "message_data_initu1imconversation".
        return "message_data_init" + identifier + type + "conversation";
    }

    private void diliverToDataSource(List<Conversation> conversations, String identifier, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("diliverToDataSource.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, conversations, identifier, type});
            return;
        }

        // An empty page is only logged, and the rebase goes on to the cursor step.
        if (conversations == null || conversations.isEmpty()) {
            MessageLog.e(TAG, "diliverToDataSource pageSessions null");
            return;
        }
        // The receiver is looked up by class, identifier and type. Its callback only writes debug
        // logs, so a storage error does not change the rebase status.
        GlobalContainer.getInstance().get(IConversationReceived.class, identifier, type).onPullReceive(conversations, null, new DataCallback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Boolean data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data});
                    return;
                }

                if (data && MessageLog.isDebug()) {
                    MessageLog.d(TAG, "IConversationReceived succ to onData DB!!!");
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }

                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "IConversationReceived succ to onComplete DB!!!");
                }
            }

            @Override
            public void onError(String code, String info, Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, data});
                    return;
                }

                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "IConversationReceived succ to onComplete DB errorCode!!!+" + code + info + data);
                }
            }
        });
    }

    private boolean rebaseRetry(ISyncRebaseRequest request, InitLifeCallback callback, boolean isInit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("rebaseRetry.(Lcom/taobao/message/ripple/base/sync/rebase/network/ISyncRebaseRequest;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Z)Z", new Object[]{this, request, callback, new Boolean(isInit)}));
        }

        // The settings are loaded lazily here because this is the only place that reads them.
        if (isShouldLoadConfig) {
            initConfig();
        }
        // With the default budget of 3, one failure leads to at most 3 resends, so at most 4
        // attempts in total before this returns false.
        if (currentRebaseRetryCount < maxRebaseRetryCount) {
            try {
                // An interrupt only prints its stack trace; the retry still goes ahead, and the
                // interrupt flag is cleared by the exception.
                Thread.sleep(rebaseRetryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentRebaseRetryCount++;
            // The retry calls syncUntilComplete again with the same request and isInit flag, so a
            // retried first page still records the sync id.
            syncUntilComplete(request, callback, isInit);
            return true;
        }

        return false;
    }

    public Map<String, Object> syncRequest(ISyncRebaseRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Map<String, Object>) ipChange.ipc$dispatch("syncRequest.(Lcom/taobao/message/ripple/base/sync/rebase/network/ISyncRebaseRequest;)Ljava/util/Map;", new Object[]{this, mtopRequest}));
        }

        // The request object must also implement IMTOPDataObject, or this cast throws
        // ClassCastException.
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), (IMTOPDataObject) mtopRequest, Env.getTTID());

        remoteBusiness.setUserInfo(userId);
        remoteBusiness.reqMethod(MethodEnum.POST);
        // Blocks until the server answers; a null response leaves the returned map empty.
        MtopResponse mtopResponse = remoteBusiness.syncRequest();
        Map<String, Object> info = new HashMap<>();
        if (mtopResponse != null) {
            // 200 and 2000 are this class's own markers for API success and failure, and
            // syncUntilComplete checks them.
            info.put("resultCode", mtopResponse.isApiSuccess() ? 200 : 2000);
            info.put("retCode", mtopResponse.getRetCode());
            info.put("responseCode", mtopResponse.getResponseCode());
            if (mtopResponse.getDataJsonObject() != null) {
                info.put("responseData", mtopResponse.getDataJsonObject().toString());
            }
        }

        return info;
    }

    @Override
    public void initLifeCallback(InitLifeCallback callback, String STATUS, Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLifeCallback.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, callback, STATUS, params});
            return;
        }

        // callback must not be null here; every event is tagged with
        // IConversationInitAdapter.class.
        callback.callback(IConversationInitAdapter.class, STATUS, params);
    }
}
