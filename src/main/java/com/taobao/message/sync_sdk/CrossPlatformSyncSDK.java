/*
 * Adapts the sync engine reached through the SyncSDKBizMgrWrapper singleton to the ISyncSDK
 * interface. init builds a DefaultHostApplication that gives the engine storage, logging,
 * monitoring, config, ACCS and MTOP channels and user ids, and userInit then starts the
 * per-account sync business. registerTaskFactory and registerRebaseHandler lazily create one
 * SyncSessionListenerWrapper per account/biz pair, cache it in syncSessionListenerMap and attach
 * it to the engine's session, which turns incoming data into tasks and forwards rebase requests.
 * The open-point hooks relay sync lifecycle events to MessageSyncFacade's provider and
 * SyncHandlerManager, carrying the parsed command model between stages inside the call context
 * map.
 */
package com.taobao.message.sync_sdk;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.InitSyncLocalSyncIdData;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;
import com.taobao.message.sync_sdk.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.SyncModelCreator;
import com.taobao.syncsdkwrapper.SyncSDKBizMgrWrapper;
import com.taobao.syncsdkwrapper.SyncSession;
import com.taobao.syncsdkwrapper.host.IAccsChannel;
import com.taobao.syncsdkwrapper.host.ICommonConfig;
import com.taobao.syncsdkwrapper.host.IHostApplication;
import com.taobao.syncsdkwrapper.host.ILogProxy;
import com.taobao.syncsdkwrapper.host.IMtopChannel;
import com.taobao.syncsdkwrapper.host.ISyncOpenPoint;
import com.taobao.syncsdkwrapper.host.IUTProxy;
import com.taobao.syncsdkwrapper.model.DataCallbackRebaseID;
import com.taobao.syncsdkwrapper.model.DataCallbackReceiveMsg;
import com.taobao.syncsdkwrapper.model.ResultCode;
import com.taobao.syncsdkwrapper.model.ResultCodeCallback;
import com.taobao.syncsdkwrapper.model.SyncMessage;
import com.taobao.syncsdkwrapper.model.SyncNtfStatistics;
import com.taobao.syncsdkwrapper.model.SyncSessionCallback;
import com.taobao.syncsdkwrapper.model.SyncTypeID;
import com.taobao.syncsdkwrapper.model.UserID;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Keeps two pieces of state, the listener cache and the current host application; the sync work
 * itself is delegated to the SyncSDKBizMgrWrapper singleton.
 */
public class CrossPlatformSyncSDK implements ISyncSDK{
    private static final String TAG = "CrossPlatformSyncSDK";
    /**
     * Keyed by accountType + "_" + bizType as built by generateMapKey. A ConcurrentHashMap lets
     * unInit walk the key set while other threads register, without a
     * ConcurrentModificationException.
     */
    private Map<String, SyncSessionListenerWrapper> syncSessionListenerMap = new ConcurrentHashMap<>();
    /**
     * Set by init and cleared by unInit. It is volatile so passiveSync sees the latest value;
     * while it is null, passiveSync drops notifications.
     */
    private volatile DefaultHostApplication defaultHostApplication = null;

    /**
     * Builds a new host application on every call, replacing any earlier one, and hands it to the
     * engine's init. The result comes back through the callback, which logs it and reports success
     * or failure to MsgMonitor under the sync_sdk_init point; a failure also carries errorCode and
     * errMsg. Nothing here waits for that callback.
     */
    @Override
    public void init(String appKey, @NonNull Application application, @NonNull ISyncHost syncHost) {
        defaultHostApplication = new DefaultHostApplication(application, syncHost);
        SyncSDKBizMgrWrapper.getInstance().init(defaultHostApplication, new ResultCodeCallback() {
            @Override
            public void run(ResultCode resultCode) {
                MessageLog.e(TAG, "init callback, resultCode = " + resultCodeToString(resultCode));
                if(!resultCode.isOK()){
                    MsgMonitor.commitFail("DataSDK", "sync_sdk_init", String.valueOf(resultCode.errSubCode), String.valueOf(resultCode.errorCode), resultCode.errMsg);
                }else {
                    MsgMonitor.commitSuccess("DataSDK", "sync_sdk_init", String.valueOf(resultCode.errSubCode));
                }
            }
        });
    }

    /**
     * Starts the engine's sync business for one account type. The outcome is reported under the
     * same sync_sdk_init point as init, so failures of either step land in one metric and are told
     * apart only by their codes.
     */
    @Override
    public void userInit(String accountType) {
        SyncSDKBizMgrWrapper.getInstance().initSyncBiz(accountType, new ResultCodeCallback() {
            @Override
            public void run(ResultCode resultCode) {
                MessageLog.e(TAG, "initSyncBiz callback, resultCode = " + resultCodeToString(resultCode));
                if(!resultCode.isOK()){
                    MsgMonitor.commitFail("DataSDK", "sync_sdk_init", String.valueOf(resultCode.errSubCode), String.valueOf(resultCode.errorCode), resultCode.errMsg);
                }else {
                    MsgMonitor.commitSuccess("DataSDK", "sync_sdk_init", String.valueOf(resultCode.errSubCode));
                }
            }
        });
    }

    /**
     * Tears down in this order: engine uninit, then sync business uninit for the account, then the
     * host application is dropped so later passiveSync calls are ignored, then cached listeners
     * are removed. Neither callback is awaited; both only log. After this, a register call for the
     * same pair builds a new wrapper and attaches it to the session again.
     */
    @Override
    public void unInit(String accountType) {
        SyncSDKBizMgrWrapper.getInstance().unInit(new ResultCodeCallback() {
            @Override
            public void run(ResultCode resultCode) {
                MessageLog.e(TAG, "uninit callback, resultCode = " + resultCodeToString(resultCode));
            }
        });
        SyncSDKBizMgrWrapper.getInstance().unInitSyncBiz(accountType, new ResultCodeCallback() {
            @Override
            public void run(ResultCode resultCode) {
                MessageLog.e(TAG, "unInitSyncBiz callback, resultCode = " + resultCodeToString(resultCode));
            }
        });
        defaultHostApplication = null;

        // Keys are collected first and removed afterwards. Every wrapper whose key begins with
        // accountType and the separator is dropped, including keys for any biz type.
        Set<String> keys = syncSessionListenerMap.keySet();
        Set<String> removeKeys = new HashSet<>();
        for(String key : keys){
            // The test matches the prefix accountType + "_": account "a" removes "a_im" but not
            // "ab_im". An account type containing an underscore also matches, e.g. "a_b_im" begins
            // with "a_" and is removed for account "a".
            if(key.startsWith(accountType + "_")){
                removeKeys.add(key);
            }
        }
        if(!CollectionUtil.isEmpty(removeKeys)){
            for(String key : removeKeys){
                syncSessionListenerMap.remove(key);
            }
        }
    }

    /**
     * Stores the factory on the pair's listener, creating and attaching that listener first if
     * needed. A second call for the same pair replaces the earlier factory, and onData reads the
     * field when data arrives, so later batches use the newest factory.
     */
    @Override
    public void registerTaskFactory(String accountType, final String bizType, final BaseTaskFactory dataAction) {
        MessageLog.e(TAG, "registerTaskFactory(" + accountType + "," + bizType);
        SyncSessionListenerWrapper syncSessionListenerWrapper = getSyncSessionListenerWrapper(accountType, bizType);
        syncSessionListenerWrapper.setDataAction(dataAction);
    }

    /**
     * The listener is looked up by priBizType, so this handler shares a wrapper with the task
     * factory registered for the same primary biz type; subBizType appears only in the log line.
     */
    @Override
    public void registerRebaseHandler(String accountType, final String priBizType, final String subBizType, final SyncRebaseHandler syncRebaseHandler) {
        MessageLog.e(TAG, "registerRebaseHandler(" + accountType + "," + priBizType + "," + subBizType);
        SyncSessionListenerWrapper syncSessionListenerWrapper = getSyncSessionListenerWrapper(accountType, priBizType);
        syncSessionListenerWrapper.setRebaseAction(syncRebaseHandler);
    }

    /**
     * Marks the session for this pair expired once the engine hands it to the callback; no
     * listener is created or cached here.
     */
    @Override
    public void setSyncExpired(String accountType, final String bizType) {
        SyncSDKBizMgrWrapper.getInstance().getSyncSession(accountType, bizType, new SyncSessionCallback() {
            @Override
            public void run(SyncSession syncSession) {
                syncSession.setExpired();
            }
        });
    }

    @Override
    public void initLocalSyncId(String accountType, String bizType, int namespace, String syncType, long syncId, int clientNum) {
    }

    /**
     * Feeds a pushed payload into the engine through the host application's ACCS channel. The
     * volatile field is read once into a local, so a concurrent unInit cannot null it between the
     * check and the use; before init or after unInit the body is dropped.
     */
    @Override
    public void passiveSync(String accountType, String body, Map<String,Object> checkLogined) {
        DefaultHostApplication hostApplication = defaultHostApplication;
        if(hostApplication != null){
            hostApplication.accsChannel.onAccsDataNtf(accountType, body);
        }
    }

    /**
     * Asks the engine for a manual sync of this account's data.
     */
    @Override
    public void sync(String accountType, int namespace, Map<String, Object> confidences) {
        SyncSDKBizMgrWrapper.getInstance().manualSync(accountType);
    }

    /**
     * Resets the engine; the callback only logs the result, concatenating the ResultCode directly
     * rather than formatting it through resultCodeToString.
     */
    @Override
    public void reset(String accountType) {
        SyncSDKBizMgrWrapper.getInstance().reset(new ResultCodeCallback() {
            @Override
            public void run(ResultCode resultCode) {
                MessageLog.e(TAG, "CrossPlatformSyncSDK.reset(" + resultCode);
            }
        });
    }

    /**
     * Get-or-create for the pair's listener. On a miss it builds a wrapper, asks the engine for
     * the session, sets the wrapper as listener inside that callback, and caches the wrapper right
     * away. Callers then set fields on the same object the session will use, whether or not the
     * listener is attached yet.
     */
    private SyncSessionListenerWrapper getSyncSessionListenerWrapper(String accountType, String bizType) {
        SyncSessionListenerWrapper syncSessionListenerWrapper = syncSessionListenerMap.get(generateMapKey(accountType, bizType));
        if (syncSessionListenerWrapper == null) {
            syncSessionListenerWrapper = new SyncSessionListenerWrapper();
            // The local is reassigned above, so the anonymous callback needs this final copy to
            // capture it.
            final SyncSessionListenerWrapper finalSyncSessionListenerWrapper = syncSessionListenerWrapper;
            SyncSDKBizMgrWrapper.getInstance().getSyncSession(accountType, bizType, new SyncSessionCallback() {
                @Override
                public void run(SyncSession syncSession) {
                    syncSession.setListener(finalSyncSessionListenerWrapper);
                }
            });
            syncSessionListenerMap.put(generateMapKey(accountType, bizType), syncSessionListenerWrapper);
        }
        return syncSessionListenerWrapper;
    }

    /**
     * Joins with an underscore: ("seller", "im") gives "seller_im". unInit relies on this format
     * when it removes keys by prefix.
     */
    private String generateMapKey(String accountType, String bizType){
        return  accountType + "_" + bizType;
    }

    /**
     * Null-safe formatter for log lines; errorCode 5, errSubCode 2 and errMsg "x" give {code:5,
     * subCode:2, errMsg:x}.
     */
    public static String resultCodeToString(ResultCode resultCode){
        return resultCode == null ? "resultCode is null" : "{code:" + resultCode.errorCode
                + ", subCode:" + resultCode.errSubCode + ", errMsg:" + resultCode.errMsg +"}";
    }

    /**
     * Host adapter the engine queries for platform services. Each getter except getAccsChannel
     * builds a new anonymous object per call, while the ACCS channel is one instance shared by the
     * engine and passiveSync.
     */
    public static class DefaultHostApplication implements IHostApplication{
        private ISyncSDK.ISyncHost syncHost;
        private Application app;
        /**
         * Public so passiveSync can push payloads through the same channel that getAccsChannel
         * hands to the engine.
         */
        public DefaultAccsChannel accsChannel;

        public DefaultHostApplication(Application application, ISyncSDK.ISyncHost host){
            syncHost = host;
            app = application;
            accsChannel = new DefaultAccsChannel();
        }

        private static final String SYNC_DIR_NAME = "SyncSDK";
        /**
         * Returns the app-private directory named by SYNC_DIR_NAME. Context.getDir already creates
         * it when absent, so the exists/mkdirs step is a second attempt. Exceptions are rethrown
         * in debug builds and swallowed otherwise, so release builds still return the path.
         */
        @Override
        public String getSyncDataDir() {
            File dataDir = app.getDir(SYNC_DIR_NAME, Context.MODE_PRIVATE);
            try{
                if(!dataDir.exists()){
                    dataDir.mkdirs();
                }
            }catch (Exception e){
                if(Env.isDebug()){
                    throw e;
                }
            }
            return dataDir.getAbsolutePath();
        }

        /**
         * These three getters return fixed literals, so the engine sees the same app identity on
         * every device and build.
         */
        @Override
        public String getAppName() {
            return "Taobao";
        }

        @Override
        public String getAppVersion() {
            return "1";
        }

        @Override
        public int getDeviceType() {
            return 0;
        }

        /**
         * Bridges engine monitoring to MsgMonitor. commitFail turns the numeric code into a
         * string, and commitCount passes arg before value to match MsgMonitor's parameter order.
         */
        @Override
        public IUTProxy getUTProxy() {
            return new IUTProxy() {
                @Override
                public void commitSuccess(String module, String point) {
                    MsgMonitor.commitSuccess(module, point);
                }

                @Override
                public void commitFail(String module, String point, int errCode, String errMsg) {
                    MsgMonitor.commitFail(module, point, String.valueOf(errCode), errMsg);
                }

                @Override
                public void commitCount(String module, String point, int value, String arg) {
                    MsgMonitor.commitCount(module, point, arg, value);
                }
            };
        }

        /**
         * Bridges engine logging to MessageLog under this class's TAG. log maps 0, 1 and 2 to
         * info, warn and error and ignores any other level.
         */
        @Override
        public ILogProxy getLogProxy() {
            return new ILogProxy() {
                @Override
                public int getLogLevel() {
                    MessageLog.i(TAG, "LogProxy.getLogLevel");
                    // 0: info level in debug builds, 2: error level otherwise
                    return Env.isDebug() ? 0 : 2;
                }

                @Override
                public void log(int loglevel, String log) {
                    switch (loglevel){
                        case 0:
                            MessageLog.i(TAG, log);
                            break;
                        case 1:
                            MessageLog.w(TAG, log);
                            break;
                        case 2:
                            MessageLog.e(TAG, log);
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        /**
         * The engine calls these hooks around each sync. beginSync, beginSyncRequest and
         * beginSyncResponse form a chain: beginSync parses the channel into a CommandSyncModel and
         * stores it in callContext, and the later two read it back, so they reach the provider
         * only if the engine passes along the map beginSync returned.
         */
        @Override
        public ISyncOpenPoint getSyncOpenPoint() {
            return new ISyncOpenPoint() {

                // Key for the model inside callContext; only the hooks of this anonymous class
                // read or write it.
                private static final String COMMAND_SYNC_MODEL_KEY = "command_sync_model_key";

                // Dispatches a notification's bizData to the push handler that SyncHandlerManager
                // holds for the sync type's name. Null statistics, a null type or empty bizData
                // are ignored without a log; a missing handler is only logged.
                @Override
                public void onNtfStatistics(String accountType, SyncNtfStatistics syncNtfStatistics) {
                    MessageLog.e(TAG, "onNtfStatistics(" + accountType + "," + syncNtfStatistics);
                    if(syncNtfStatistics != null
                            && syncNtfStatistics.syncTypeID != null
                            && !TextUtils.isEmpty(syncNtfStatistics.bizData)){
                        SyncPushDataHandler syncPushDataHandler = SyncHandlerManager.getSyncPushDataHandler(syncNtfStatistics.syncTypeID.name);
                        if(syncPushDataHandler == null){
                            MessageLog.e(TAG, "handle is null");
                        } else {
                            syncPushDataHandler.handle(syncNtfStatistics.bizData);
                        }

                    }
                }

                @Override
                public Map<String, Object> beginSync(String accountType, String channel, boolean ignoreMonitor, Map<String, Object> callContext) {
                    // An empty channel goes to the one-argument create with null; otherwise the
                    // channel string is parsed as a CommandSyncModel. A null model from either
                    // path sends control to the log branch.
                    CommandSyncModel commandSyncModel = TextUtils.isEmpty(channel) ? SyncModelCreator.create(null) : SyncModelCreator.create(channel, CommandSyncModel.class);
                    // A null context is replaced by a new map, so the hooks have a map to fill and
                    // return.
                    if(callContext == null) {
                        callContext = new HashMap<>();
                    }
                    if(commandSyncModel != null
                            && MessageSyncFacade.getInstance().getSyncOpenPointProvider() != null) {
                        // The model is stored in the map the provider returns, not the one passed
                        // in, so it survives if the provider hands back a different map.
                        callContext = MessageSyncFacade.getInstance().getSyncOpenPointProvider().beginSync(commandSyncModel, callContext, ignoreMonitor);
                        callContext.put(COMMAND_SYNC_MODEL_KEY, commandSyncModel);
                    } else {
                        MessageLog.e(TAG, "beginSync, command = " + commandSyncModel);
                    }
                    return callContext;
                }

                @Override
                public Map<String, Object> beginSyncRequest(String accountType, String channel, Map<String, Object> callContext) {
                    if(callContext == null) {
                        callContext = new HashMap<>();
                    }
                    // A freshly created context is empty, so getSyncModelFromCallContext returns
                    // null and only the log branch runs.
                    CommandSyncModel commandSyncModel = getSyncModelFromCallContext(callContext);
                    if(commandSyncModel == null){
                        MessageLog.e(TAG, "beginSyncRequest.syncModel is null");
                    } else if (MessageSyncFacade.getInstance().getSyncOpenPointProvider() != null) {
                        callContext = MessageSyncFacade.getInstance().getSyncOpenPointProvider().beginSyncRequest(commandSyncModel, callContext);
                        return callContext;
                    } else {
                        MessageLog.e(TAG, "beginSyncRequest.SyncOpenPointProvider is null");
                    }
                    return callContext;
                }

                @Override
                public Map<String, Object> beginSyncResponse(String accountType, String channel, boolean syncSuccess, String syncData, Map<String, Object> callContext) {
                    if(callContext == null) {
                        callContext = new HashMap<>();
                    }
                    CommandSyncModel commandSyncModel = getSyncModelFromCallContext(callContext);
                    if(commandSyncModel == null){
                        MessageLog.e(TAG, "beginSyncResponse.syncModel is null");
                    } else if (MessageSyncFacade.getInstance().getSyncOpenPointProvider() == null) {
                        MessageLog.e(TAG, "beginSyncResponse.SyncOpenPointProvider is null");
                    } else {
                        try {
                            // syncData is parsed as a NetworkSyncDataModel and only its values map
                            // reaches the provider. A parse error, or a null parse result from
                            // empty syncData, throws into the catch, which logs and returns the
                            // context as it was.
                            NetworkSyncDataModel networkSyncDataModel = JSON.parseObject(syncData, NetworkSyncDataModel.class);
                            callContext = MessageSyncFacade.getInstance().getSyncOpenPointProvider().beginSyncResponse(commandSyncModel,
                                    syncSuccess, networkSyncDataModel.getSyncDataValuesMap(), null, callContext);
                        } catch (Exception e) {
                            MessageLog.e(TAG, e);
                        }
                    }
                    return callContext;
                }

                // Reports the start of a sync to the registered SyncCallback. The namespace is
                // taken from the first entry only and the names are gathered into a set: types
                // [(1,"a"),(1,"b"),(1,"a")] give namespace 1 and {"a","b"}. The account type and
                // user number come from getUserID.
                @Override
                public void onSyncBegin(String accountType, List<SyncTypeID> totalSyncTypeIDList) {
                    SyncCallback syncCallback = SyncHandlerManager.getSyncCallback();
                    if(syncCallback != null && !TextUtils.isEmpty(accountType) && !CollectionUtil.isEmpty(totalSyncTypeIDList)){
                        UserID userID = getUserID(accountType);
                        SyncTypeID syncTypeID = totalSyncTypeIDList.get(0);
                        Set<String> totalSyncTypeIDSet = new HashSet<>();
                        for(SyncTypeID syncTypeIDItem : totalSyncTypeIDList){
                            totalSyncTypeIDSet.add(syncTypeIDItem.name);
                        }
                        syncCallback.onSyncBegin(syncTypeID.namespace, userID.accountType, userID.userNumberID, totalSyncTypeIDSet);
                    }
                }

                // Reports a finished page. The namespace comes from the first key the map
                // iterates, and each entry becomes a SyncData of its name and value.
                @Override
                public void onSyncPage(String accountType, Map<SyncTypeID, Long> syncInfos) {
                    SyncCallback syncCallback = SyncHandlerManager.getSyncCallback();
                    if(syncCallback != null && !TextUtils.isEmpty(accountType) && !CollectionUtil.isEmpty(syncInfos)){
                        UserID userID = getUserID(accountType);
                        SyncTypeID syncTypeID = syncInfos.keySet().iterator().next();
                        Set<SyncCallback.SyncData> syncDataSet = generateSyncDatas(syncInfos);
                        syncCallback.onSyncPageFinish(syncTypeID.namespace, userID.accountType, userID.userNumberID, syncDataSet);
                    }
                }

                // Same steps as onSyncPage, but the result goes to onSyncFinish.
                @Override
                public void onSyncFinish(String accountType, Map<SyncTypeID, Long> syncInfos) {
                    SyncCallback syncCallback = SyncHandlerManager.getSyncCallback();
                    if(syncCallback != null && !TextUtils.isEmpty(accountType) && !CollectionUtil.isEmpty(syncInfos)){
                        UserID userID = getUserID(accountType);
                        SyncTypeID syncTypeID = syncInfos.keySet().iterator().next();
                        Set<SyncCallback.SyncData> syncDataSet = generateSyncDatas(syncInfos);
                        syncCallback.onSyncFinish(syncTypeID.namespace, userID.accountType, userID.userNumberID, syncDataSet);
                    }
                }

                // Builds one SyncData per entry with the Long value narrowed by intValue, so
                // {(1,"im"): 42} gives SyncData("im", 42). A value above Integer.MAX_VALUE wraps
                // to a negative int, and a null value throws NullPointerException.
                private Set<SyncCallback.SyncData> generateSyncDatas(Map<SyncTypeID, Long> syncInfos){
                    if(syncInfos == null){
                        return null;
                    }
                    Set<SyncCallback.SyncData> syncDataSet = new HashSet<>();
                    Set<SyncTypeID> syncTypeIDSet = syncInfos.keySet();
                    for(SyncTypeID syncTypeID : syncTypeIDSet){
                        SyncCallback.SyncData syncData = new SyncCallback.SyncData(syncTypeID.name, syncInfos.get(syncTypeID).intValue());
                        syncDataSet.add(syncData);
                    }

                    return syncDataSet;
                }
                // Returns null when CollectionUtil reports the context empty or the key is absent;
                // a value of another type under the key throws ClassCastException.
                private CommandSyncModel getSyncModelFromCallContext(Map<String, Object> callContext){
                    if (CollectionUtil.isEmpty(callContext)) {
                        return null;
                    }
                    return (CommandSyncModel) callContext.get(COMMAND_SYNC_MODEL_KEY);
                }
            };
        }

        /**
         * Reads each key from ConfigManager's provider, passing an empty string as the default.
         */
        @Override
        public ICommonConfig getCommonConfig() {
            return new ICommonConfig() {
                @Override
                public String getConfig(String namespace, String key) {
                    return ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(namespace, key, "");
                }
            };

        }

        /**
         * Ignores its argument and returns the one channel made in the constructor.
         */
        @Override
        public IAccsChannel getAccsChannel(String s) {
            return accsChannel;
        }

        /**
         * Builds a fresh channel per call that sends each engine request through MTOP and hands
         * the outcome back to the engine with onMtopResponse, keyed by the callback handle.
         * accountType is captured so a successful response can be checked against the current
         * user.
         */
        @Override
        public IMtopChannel getMtopChannel(String accountType) {
            return new IMtopChannel() {
                @Override
                public void startRequest(String apiStr, String version, Map<String,String> params, boolean post, long callback) {
                    MtopRequest request = new MtopRequest();
                    request.setApiName(apiStr);
                    // For POST with a non-null params map, two Env values are added to the
                    // caller's map in place before serialization. The post flag controls only
                    // these entries; the request itself is sent with POST in every case.
                    if(params != null && post){
                        params.put("accessKey", Env.getMtopAccessKey());
                        params.put("accessSecret", Env.getMtopAccessToken());
                    }
                    String data = JSONObject.toJSONString(params, false);
                    request.setData(data);
                    request.setVersion(version);
                    String ttid = Env.getTTID();
                    RemoteBusiness remoteBusiness = CMRemoteBusiness.build(request, ttid);
                    // The start time is taken before sending, so the debug-only log measures the
                    // full round trip.
                    final long beginMtopTime = System.currentTimeMillis();
                    remoteBusiness.reqMethod(MethodEnum.POST).registeListener(new IRemoteBaseListener() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            if(Env.isDebug()){
                                long timeInterval = System.currentTimeMillis() - beginMtopTime;
                                MessageLog.e("MtopTime", apiStr + " = " + timeInterval);
                            }
                            try{
                                UserID userID = getUserID(accountType);
                                String result = mtopResponse.getDataJsonObject().toString();
                                // The result is accepted only if its accountId equals the current
                                // user's number id: "123" against user "123" forwards the whole
                                // JSON, while "456" returns an error code with empty data. Any
                                // exception here, such as a missing data object, also returns that
                                // error code.
                                String accountId = JSON.parseObject(result).getString("accountId");
                                if(TextUtils.equals(accountId, userID.userNumberID)){
                                    SyncSDKBizMgrWrapper.getInstance().onMtopResponse(callback, new ResultCode(), result);
                                } else {
                                    SyncSDKBizMgrWrapper.getInstance().onMtopResponse(callback, new ResultCode(1, 1), "");
                                    MessageLog.e(TAG, "accountId = " + accountId + ", userId = " + userID.userNumberID + " not match");
                                }
                            }catch (Exception e){
                                SyncSDKBizMgrWrapper.getInstance().onMtopResponse(callback, new ResultCode(1, 1), "");
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            // The MTOP response code becomes the sub-code; system errors also put
                            // the MTOP ret code into errMsg.
                            int errCode = mtopResponse.getResponseCode();
                            SyncSDKBizMgrWrapper.getInstance().onMtopResponse(callback, new ResultCode(5, errCode), "");
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            int errCode = mtopResponse.getResponseCode();
                            ResultCode resultCode = new ResultCode(6, errCode);
                            resultCode.errMsg = mtopResponse.getRetCode();
                            SyncSDKBizMgrWrapper.getInstance().onMtopResponse(callback, resultCode, "");
                        }
                    }).startRequest();
                }
            };
        }

        /**
         * Asks the host for both parts of the id on each call, so a different user for the account
         * is seen on the next call.
         */
        @Override
        public UserID getUserID(String accountType) {
            return new UserID(syncHost.getAccountType(accountType), syncHost.getUserID(accountType));
        }
    }

    /**
     * Service registration returns false in both cases, and payloads reach the engine only through
     * onAccsDataNtf. The private constructor leaves creation to the enclosing class, which makes
     * one per host application.
     */
    public static class DefaultAccsChannel implements IAccsChannel{
        private DefaultAccsChannel() {}

        @Override
        public boolean registerService(String s, String s1) {
            return false;
        }

        @Override
        public boolean unRegisterService(String s, String s1) {
            return false;
        }

        /**
         * Forwards the payload to the engine under the fixed service name amp-sync; identifier is
         * the account type passed by passiveSync.
         */
        public void onAccsDataNtf(String identifier, String data){
            SyncSDKBizMgrWrapper syncSDKBizMgrWrapper = SyncSDKBizMgrWrapper.getInstance();
            if(syncSDKBizMgrWrapper != null){
                syncSDKBizMgrWrapper.onAccsDataNtf(identifier, "amp-sync", data);
            }
        }
    }

    /**
     * Listener attached to one account/biz session. Both handlers are set after the wrapper is
     * attached, so either may still be null when the engine calls in; each entry point reports
     * that through the callback instead of throwing.
     */
    public static class SyncSessionListenerWrapper implements SyncSession.SessionListener{
        private BaseTaskFactory dataAction;
        private SyncRebaseHandler rebaseAction;

        private SyncSessionListenerWrapper() {}

        public void setDataAction(BaseTaskFactory dataAction) {
            this.dataAction = dataAction;
        }

        public void setRebaseAction(SyncRebaseHandler rebaseAction) {
            this.rebaseAction = rebaseAction;
        }

        /**
         * Turns the engine's batch into BizModels, has the factory build tasks, runs them in order
         * and answers the callback once. The checks run in order (no factory, empty map, no usable
         * message, no tasks, first incomplete task); each calls onError and returns, and onSuccess
         * follows only after every task completes.
         */
        @Override
        public void onData(boolean isNtf, Map<SyncTypeID, List<SyncMessage>> map, Map<String, Object> context, DataCallbackReceiveMsg callback) {
            MessageLog.i(TAG, "onData(" + isNtf + ", " + map);
            if(dataAction == null){
                MessageLog.e(TAG, "dataAction is null");
                if(callback != null){
                    ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                    resultCode.errMsg = "dataAction is null";
                    callback.onError(resultCode);
                }
                return;
            }
            if(CollectionUtil.isEmpty(map)){
                MessageLog.e(TAG, "map is empty");
                if(callback != null){
                    ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                    resultCode.errMsg = "Map<SyncTypeID, List<SyncMessage>> is empty";
                    callback.onError(resultCode);
                }
                return;
            }
            List<BizModel> bizModels = new ArrayList<>();
            Set<Map.Entry<SyncTypeID, List<SyncMessage>>> entrys = map.entrySet();
            for(Map.Entry<SyncTypeID, List<SyncMessage>> entry : entrys){
                SyncTypeID key = entry.getKey();
                List<SyncMessage> syncMessages = entry.getValue();
                if(!CollectionUtil.isEmpty(syncMessages)){
                    for(SyncMessage syncMessage : syncMessages){
                        try{
                            // Defaults used when the body or its ext map is missing: monitorTag -1
                            // and no chain id.
                            long monitorTag = -1L;
                            String bizChainId = null;
                            if(syncMessage.syncBody != null && syncMessage.syncBody.ext != null){
                                monitorTag = ValueUtil.getLong(syncMessage.syncBody.ext, "monitorTag", -1L);
                                bizChainId = ValueUtil.getString(syncMessage.syncBody.ext, "bizChainID", null);
                            }
                            // syncID goes through Long.parseLong: "1024" gives 1024L and "abc"
                            // throws NumberFormatException into the catch. A null body gives
                            // syncID -1 and no uniqID.
                            bizModels.add(new BizModel(syncMessage.syncBody == null ? -1L : Long.parseLong(syncMessage.syncBody.syncID),
                                    key.name, syncMessage.bizData, syncMessage.syncBody == null ? null : syncMessage.syncBody.uniqID, monitorTag, bizChainId));
                        } catch (Exception e){
                            // A message that fails to convert is rethrown in debug builds; in
                            // release builds it is logged and skipped, and the rest of the batch
                            // still goes ahead.
                            if(Env.isDebug()){
                                throw e;
                            } else {
                                MessageLog.e(TAG, "syncMessage = " + syncMessage + " parse error!!!!");
                            }
                        }
                    }
                }
            }
            if(CollectionUtil.isEmpty(bizModels)){
                MessageLog.e(TAG, "bizModels is empty");
                if(callback != null){
                    ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                    resultCode.errMsg = "bizModels is empty";
                    callback.onError(resultCode);
                }
                return;
            }
            // A null or empty task list counts as failure even though models were built.
            List<BaseTask> tasks = dataAction.createTasks(bizModels);
            if(CollectionUtil.isEmpty(tasks)){
                MessageLog.e(TAG, "tasks is empty");
                if(callback != null){
                    ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                    resultCode.errMsg = "tasks is empty";
                    callback.onError(resultCode);
                }
                return;
            }
            // Each task gets its own TaskContext; onStart runs after execute and isComplete is
            // read right after, so a task counts as done only if it finishes by the time onStart
            // returns. The first incomplete task ends the loop: later tasks never run and earlier
            // ones are not rolled back.
            for(BaseTask task : tasks){
                TaskContext taskContext = new TaskContext();
                task.execute(taskContext, context);
                taskContext.onStart();
                if(!taskContext.isComplete()){
                    MessageLog.e(TAG, "task[" + task + "] execute failed!!!!");
                    if(callback != null){
                        ResultCode resultCode = new ResultCode(5, SUB_CODE_LOGIC_ERROR);
                        resultCode.errMsg = "task[" + task + "] execute failed!!!!";
                        callback.onError(resultCode);
                    }
                    return;
                } else {
                    MessageLog.i(TAG, "task[" + task + "] complete");
                }
            }

            MessageLog.i(TAG, "onData onComplete");
            if(callback != null){
                callback.onSuccess();
            }
        }

        /**
         * Sub-codes placed in the ResultCode errors this listener sends back; SUB_CODE_INITING is
         * used only for the INITING rebase event.
         */
        private static final int SUB_CODE_LOGIC_ERROR = 1;
        private static final int SUB_CODE_INITING = 2;
        /**
         * Delegates to the rebase handler and maps its lifecycle events to the engine's callback:
         * INIT_SUCCESS to onSuccess, FIRST_PAGE_INIT_SUCCESS to onData with a local sync point,
         * INITING and INIT_FAILED to onError with different sub-codes. Other events are ignored.
         * With no handler it reports a logic error at once.
         */
        @Override
        public void onRebase(final DataCallbackRebaseID callback) {
            MessageLog.e(TAG, "onRebase");
            if(rebaseAction == null){
                if(callback != null){
                    ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                    resultCode.errMsg = "rebaseAction is null";
                    callback.onError(resultCode);
                }
            } else {
                rebaseAction.rebase(new InitLifeCallback() {
                    @Override
                    public void callback(Class<? extends IModuleInitAdapter> module, String event, Map<String, Object> params) {
                        if(TextUtils.equals(event, "INIT_SUCCESS")){
                            if(callback != null){
                                callback.onSuccess();
                            }
                        } else if(TextUtils.equals(event, "FIRST_PAGE_INIT_SUCCESS")){
                            // The point comes from the localSyncIdData entry: namespace 1, type
                            // "im" and syncId 88 become {SyncTypeID(1, "im"): "88"}, with the id
                            // sent as a string. An entry of another type throws
                            // ClassCastException.
                            if(callback != null && params != null && params.containsKey("localSyncIdData")){
                                InitSyncLocalSyncIdData localSyncIdData = (InitSyncLocalSyncIdData)params.get("localSyncIdData");
                                SyncTypeID syncTypeID = new SyncTypeID(localSyncIdData.namespace, localSyncIdData.syncDataType);
                                Map<SyncTypeID, String> pointMap = new HashMap<SyncTypeID, String>();
                                pointMap.put(syncTypeID, String.valueOf(localSyncIdData.syncId));
                                callback.onData(pointMap);
                            }
                        } else if (TextUtils.equals(event, "INITING")){
                            if(callback != null){
                                ResultCode resultCode = new ResultCode(1, SUB_CODE_INITING);
                                callback.onError(resultCode);
                            }
                        }else if(TextUtils.equals(event, "INIT_FAILED")){
                            if(callback != null){
                                ResultCode resultCode = new ResultCode(1, SUB_CODE_LOGIC_ERROR);
                                callback.onError(resultCode);
                            }
                        }
                    }
                });
            }
        }

    }

}
