/*
 * Wraps the ACCS push channel for the ARTC signalling layer as static state and static methods.
 * initAccs binds the app, optionally starts a thread that waits for a connection verdict from
 * AccsConnectionBroadcastReceiver, and registers or binds the artccrc2 service; unInitAccs
 * reverses those steps. Outgoing signals go from sendData to internalSendData, which uses the
 * global ACCSManager when accsConfigTag is empty and the tagged ACCSClient otherwise, and reports
 * each attempt through sendAccsUTData. Timed-out sends can be replayed from ArtcAccsRetryer when
 * enable_retry is on, and responses, send errors and incoming data go to the one
 * ArtcSignalRxHander set with setRxHander. Every method first checks the static $ipChange hook;
 * when it is set, the method hands its signature string and arguments to ipc$dispatch and returns
 * that result instead of running its own body.
 */
package com.taobao.artc.accs;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import anet.channel.e;
import anet.channel.status.NetworkStatusHelper;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.ta.utdid2.device.UTDevice;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcSignalRxHander;
import com.taobao.artc.internal.ADefines;
import com.taobao.artc.internal.ArtcEngineEventProxy;
import com.taobao.artc.internal.ArtcGlobal;
import com.taobao.artc.signal.ArtcSignalChannel;
import com.taobao.artc.utils.ArtcLog;
import com.taobao.artc.utils.ArtcTaskExecutor;
import com.taobao.artc.utils.ArtcTraceLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tb.AppMonitorInitializer;

public class ArtcAccsHandler {
    /**
     * When non-null, each static method here hands its call to this hook and skips its own body.
     * The nested anonymous classes have their own hook fields, which they check the same way.
     */
    public static transient volatile IpChange $ipChange;

    private final static String TAG = "ArtcAccs";
    /**
     * Service id used for every bind, register and unbind in this class, and the only key in
     * SERVICES.
     */
    public final static String ARTC_ACCS_SERVICE = "artccrc2";

    /**
     * Set true by bindService and false by unbindService, even when accsConfigTag is empty and no
     * client call is made.
     */
    public static AtomicBoolean isBindedArtc = new AtomicBoolean(false);

    /**
     * Passed to each AccsRequest through setTimeOut in internalSendData, so resent requests get
     * the same timeout.
     */
    private static final int ACCS_TIMEOUT = 6500;
    /**
     * Reported to onBindService and onUnbindService as the result code right after the request; no
     * server reply is awaited.
     */
    private static final int ACCS_SUCCESS_CODE = 200;

    /**
     * Set by bindUser and read only when building the report in sendAccsUTData; it stays empty
     * until bindUser runs.
     */
    public static String mUserId = "";
    /**
     * Set by setChannelId and reported as cid by internalSendData after each send.
     */
    public static String mChannelId = "";

    /**
     * Off by default. When true, sendData backs up every message and onResponse replays a backup
     * after a -9 response.
     */
    public static boolean enable_retry = false;
    public static ArtcAccsRetryer mRetry = new ArtcAccsRetryer(10);


    /**
     * The single receiver for responses, send errors and incoming data. Both initAccs and
     * unInitAccs reset it to null, so setRxHander must be called after initAccs or nothing is
     * forwarded.
     */
    private static ArtcSignalRxHander mSignalRxHander = null;

    private static ArtcConfig artcConfig_ = null;
    /**
     * Empty or null selects the global ACCSManager path; a non-empty value makes send, bind and
     * cancel calls go through ACCSClient.getAccsClient with this tag. initAccs sets it only after
     * a tagged bindApp succeeds.
     */
    private static String accsConfigTag;

    /**
     * Context that accs_broadcast_receiver is registered with, or null when it is not registered.
     */
    private static Context accsReceiverContext = null;

    public static void setChannelId(String channelId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChannelId.(Ljava/lang/String;)V", new Object[]{channelId});
            return;
        }

        mChannelId = channelId;
    }

    /**
     * Changing this switches all later send, bind, unbind and cancel calls between ACCSManager and
     * the tagged ACCSClient.
     */
    public static void setAccsConfigTag(String configTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccsConfigTag.(Ljava/lang/String;)V", new Object[]{configTag});
            return;
        }

        accsConfigTag = configTag;
    }

    /**
     * 回调函数
     */
    private static final IAppReceiver appReceiver = new IAppReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public String getService(String key) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getService.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
            }

            ArtcLog.d(TAG, "getService, serviceId: " + key);
            // A key missing from SERVICES gives null, which TextUtils.isEmpty treats as empty, so
            // an unknown service id yields an empty string rather than null. For example, artccrc2
            // yields the ArtcAccsService class name.
            final String serviceClass = SERVICES.get(key);
            return !TextUtils.isEmpty(serviceClass) ? serviceClass : "";
        }

        @Override
        public Map<String, String> getAllServices() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Map<String, String>) ipChange.ipc$dispatch("getAllServices.()Ljava/util/Map;", new Object[]{this});
            }

            // Returns the shared map itself rather than a copy made here.
            return SERVICES;
        }

        @Override
        public void onBindApp(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onBindApp.(I)V", new Object[]{this, new Integer(code)});
                return;
            }

            // Code 200 sets connected to 1, which ends the polling loop of the accs_check thread
            // in initAccs with a success; other codes leave the flag unchanged.
            if (code == 200) {
                AccsConnectionBroadcastReceiver.connected = 1;
            }
            ArtcLog.i(TAG, "appReceiver onBindApp", "errorCode", code);
        }

        @Override
        public void onBindUser(String callbackUserId, int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onBindUser.(Ljava/lang/String;I)V", new Object[]{this, callbackUserId, new Integer(code)});
                return;
            }

            ArtcLog.i(TAG, "appReceiver onBindUser", "userId", callbackUserId, "errorCode", code);
        }

        @Override
        public void onUnbindUser(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onUnbindUser.(I)V", new Object[]{this, new Integer(code)});
                return;
            }

            ArtcLog.i(TAG, "appReceiver onUnbindUser", "errorCode", code);
        }

        @Override
        public void onSendData(String dataId, int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;I)V", new Object[]{this, dataId, new Integer(code)});
                return;
            }

        }

        @Override
        public void onData(String userId, String serviceId, byte[] data) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;[B)V", new Object[]{this, userId, serviceId, data});
                return;
            }

        }

        @Override
        public void onUnbindApp(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onUnbindApp.(I)V", new Object[]{this, new Integer(code)});
                return;
            }

        }

    };

    /**
     * Registered by initAccs for the CONNECTINFO action when connection checking is on. Its static
     * connected field is the verdict that the accs_check thread waits for.
     */
    private static AccsConnectionBroadcastReceiver accs_broadcast_receiver = new AccsConnectionBroadcastReceiver();

    /**
     * 服务配置表
     */
    private static final Map<String, String> SERVICES
            = new HashMap<String, String>() {
        public static transient volatile IpChange $ipChange;

        private static final long serialVersionUID = 2527336442338823324L;

        {
            // The initializer block runs at construction, so the map holds this one entry before
            // any getService call.
            put(ARTC_ACCS_SERVICE, "com.taobao.artc.accs.ArtcAccsService");
        }
    };

    /**
     * Only logs status changes. initAccs passes this same instance to NetworkStatusHelper.a, and
     * unInitAccs passes it to NetworkStatusHelper.b.
     */
    private static NetworkStatusHelper.a_2 mNetworkStatusChangeListener = new NetworkStatusHelper.a_2() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onNetworkStatusChanged.(Lanet/channel/status/NetworkStatusHelper$NetworkStatus;)V", new Object[]{this, networkType});
                return;
            }

            ArtcLog.e(TAG, "onNetworkTypeChanged, networkStatus: " + networkType.name());
            ArtcTraceLog.d("onNetworkStatusChanged, networkStatus:" + networkType.name());
        }
    };


    /**
     * 设置Accs回调
     *
     * @param artcHander
     */
    public static void setRxHander(ArtcSignalRxHander artcHander) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRxHander.(Lcom/taobao/artc/api/ArtcSignalRxHander;)V", new Object[]{artcHander});
            return;
        }

        mSignalRxHander = artcHander;
    }

    /**
     * 发送用户打点数据
     *
     * @param userid    用户ID
     * @param did       设备ID
     * @param channelId 频道ID
     * @param isAccs    isAccs 或者 acs
     */
    public static void sendAccsUTData(String userid, String did, String channelId, boolean isAccs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendAccsUTData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{userid, did, channelId, new Boolean(isAccs)});
            return;
        }

        // Keys whose argument is null are left out instead of being stored as null. For example,
        // userid u1, did null, channelId c1 and isAccs true give uid=u1, cid=c1, mtp=acs, issd=1
        // and time, serialized by fastjson in HashMap order.
        Map<String, String> sendData = new HashMap<String, String>();
        // Milliseconds since the epoch, reported as a decimal string.
        long currentTime = (new Date()).getTime();
        if (userid != null) {
            sendData.put("uid", userid);
        }
        if (did != null) {
            sendData.put("did", did);
        }
        if (channelId != null) {
            sendData.put("cid", channelId);
        }

        // mtp is always acs whatever isAccs is; isAccs only changes issd.
        sendData.put("mtp", "acs");

        sendData.put("issd", isAccs ? "1" : "0");

        sendData.put("time", String.valueOf(currentTime));

        AppMonitorInitializer.a("ArtcInfo", JSON.toJSONString(sendData));
    }


    /**
     * Accs发送数据
     *
     * @param userId    用户ID
     * @param serviceId service ID
     * @param data      发送数据
     * @return Accs发送请求dataID
     */
    public static String sendData(String userId, String serviceId, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("sendData.(Ljava/lang/String;Ljava/lang/String;[B)Ljava/lang/String;", new Object[]{userId, serviceId, data});
        }

        // The backup records the id that this send returned, and onResponse later passes the
        // response's dataId to mRetry.fetch to find it. A null or empty id is backed up as well.
        String dataid = internalSendData(userId, serviceId, data);
        if (enable_retry) {
            mRetry.backUp(userId, serviceId, data, dataid);
        }
        ArtcLog.d(TAG, "sendData, userId: " + userId + ", serviceId: " + serviceId + ", dataId" + dataid);
        return dataid;
    }

    /**
     * 内部发送数据接口
     *
     * @param userId
     * @param serviceId
     * @param data
     * @return
     */
    private static String internalSendData(String userId, String serviceId, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("internalSendData.(Ljava/lang/String;Ljava/lang/String;[B)Ljava/lang/String;", new Object[]{userId, serviceId, data});
        }

        String dataId = null;
        ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(userId, serviceId, data, null);
        request.setTimeOut(ACCS_TIMEOUT);
        // An AccsException from the tagged client is logged and leaves dataId null. The empty
        // check below then reports it like any other failed send.
        if (TextUtils.isEmpty(accsConfigTag)) {
            dataId = ACCSManager.sendData(ArtcGlobal.context, request);
        } else {
            try {
                dataId = ACCSClient.getAccsClient(accsConfigTag).sendRequest(request);
            } catch (AccsException e) {
                ArtcLog.e(TAG, "internalSendData error: " + e.getMessage());
            }
        }


        // Success and failure are both reported. A failed send puts an empty string in did and a
        // successful one puts the returned data id there, using mUserId and mChannelId rather than
        // the userId argument.
        if (TextUtils.isEmpty(dataId)) {
            ArtcLog.w(TAG, "internalSendData", "error, result is null");
            sendAccsUTData(mUserId, "", mChannelId, true);
        } else {
            sendAccsUTData(mUserId, dataId, mChannelId, true);
        }

        ArtcLog.d(TAG, "internalSendData, userId: " + userId + ", serviceId: " + serviceId + ", result: " + dataId);
        return dataId;
    }

    /**
     * 重发
     *
     * @param backup
     * @return
     */
    private static String resendData(ArtcAccsRetryer.ArtcAccsMessageBackup backup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("resendData.(Lcom/taobao/artc/accs/ArtcAccsRetryer$ArtcAccsMessageBackup;)Ljava/lang/String;", new Object[]{backup});
        }

        ArtcLog.i(TAG, "resendData");
        // The new id overwrites the backup's old one, so mRetry.onResended sees the id of the
        // resent request.
        backup.dataid = internalSendData(backup.userId, backup.serviceId, backup.data);
        return backup.dataid;
    }


    /**
     * 绑定service
     *
     * @param serviceId service ID
     */
    public static void bindService(String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindService.(Ljava/lang/String;)V", new Object[]{serviceId});
            return;
        }

        ArtcLog.d(TAG, "bindService", "serviceId", serviceId);
        try {
            // With no config tag, no client call is made, yet the flag and the success callback
            // below still run.
            if (!TextUtils.isEmpty(accsConfigTag)) {
                ACCSClient.getAccsClient(accsConfigTag).bindService(serviceId);
            }
        } catch (AccsException e) {
            ArtcLog.e(TAG, "bindService", e, new Object[0]);
        }

        isBindedArtc.set(true);

        onBindService(ARTC_ACCS_SERVICE, ACCS_SUCCESS_CODE);
    }

    /**
     * 注册用户
     *
     * @param userId 用户ID
     */
    public static void bindUser(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindUser.(Ljava/lang/String;)V", new Object[]{userId});
            return;
        }

        // Stored before the bind call, so later reports use the new id even if the tagged bind
        // throws.
        mUserId = userId;
        if (TextUtils.isEmpty(accsConfigTag)) {
            ACCSManager.bindUser(ArtcGlobal.context, userId);
        } else {
            try {
                ACCSClient.getAccsClient(accsConfigTag).bindUser(userId);
            } catch (AccsException e) {
                ArtcLog.e(TAG, "bindUser error: " + e.getMessage());
            }
        }

    }

    /**
     * 注销用户
     */
    public static void unbindUser() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unbindUser.()V", new Object[0]);
            return;
        }

        // Chooses the path the same way bindUser does, but leaves mUserId unchanged.
        if (TextUtils.isEmpty(accsConfigTag)) {
            ACCSManager.unbindUser(ArtcGlobal.context);
        } else {
            try {
                ACCSClient.getAccsClient(accsConfigTag).unbindUser();
            } catch (AccsException e) {
                ArtcLog.e(TAG, "bindUser error: " + e.getMessage());
            }
        }

    }

    public static void registerSerivce(Context context, String serviceId, String serviceClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerSerivce.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, serviceId, serviceClass});
            return;
        }

        // Unlike the bind wrappers, this ignores accsConfigTag and always goes through ACCSManager
        // with the caller's context.
        ACCSManager.registerSerivce(context, serviceId, serviceClass);
    }

    public static void unregisterService(Context context, String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterService.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, serviceId});
            return;
        }

        ACCSManager.unregisterService(context, serviceId);
    }

    /**
     * 解绑service
     *
     * @param serviceId
     */
    public static void unbindService(String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unbindService.(Ljava/lang/String;)V", new Object[]{serviceId});
            return;
        }

        ArtcLog.d(TAG, "unbindService", "serviceId", serviceId);
        try {
            if (!TextUtils.isEmpty(accsConfigTag)) {
                ACCSClient.getAccsClient(accsConfigTag).unbindService(serviceId);
            }
        } catch (AccsException e) {
            ArtcLog.e(TAG, "bindService", e, new Object[0]);
        }

        // Cleared whether or not the tagged unbind threw.
        isBindedArtc.set(false);
        onUnbindService(ARTC_ACCS_SERVICE, ACCS_SUCCESS_CODE);
    }

    public static boolean cancelSend(String dataId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("cancelSend.(Ljava/lang/String;)Z", new Object[]{dataId});
        }

        boolean status = false;
        try {
            // With an empty tag, nothing is cancelled and false is returned. The same result comes
            // back when getAccsClient throws.
            if (!TextUtils.isEmpty(accsConfigTag)) {
                status = ACCSClient.getAccsClient(accsConfigTag).cancel(dataId);
            }
        } catch (AccsException e) {
            ArtcLog.e(TAG, "cancel", e, new Object[0]);
        }
        return status;
    }

    /**
     * 初始化ACCS通道和信令服务
     */
    public static void initAccs(final ArtcConfig config, Context context, final ArtcEngineEventProxy engineEventProxy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initAccs.(Lcom/taobao/artc/api/ArtcConfig;Landroid/content/Context;Lcom/taobao/artc/internal/ArtcEngineEventProxy;)V", new Object[]{config, context, engineEventProxy});
            return;
        }

        // The handler is dropped on every init, so a handler set before initAccs is lost.
        mSignalRxHander = null;

        artcConfig_ = config;

        ArtcTraceLog.d("isCheckAccsConnection: " + artcConfig_.isCheckAccsConnection());
        ArtcLog.e(TAG, "isCheckAccsConnection: " + artcConfig_.isCheckAccsConnection());

        NetworkStatusHelper.a(mNetworkStatusChangeListener);

        ArtcLog.e(TAG, "isAppBackground: " + e.h());
        ArtcTraceLog.d("isAppBackground: " + e.h());

        // Nothing below runs unless the configured protocol is ACCS; otherwise only the handler
        // reset, config store and listener registration above take effect.
        if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
            // accs check connection
            if (artcConfig_.isCheckAccsConnection()) {
                // 初始化,注册appkey和环境
                IntentFilter accs_intent_filter = new IntentFilter("com.taobao.accs.intent.action.CONNECTINFO");
                // Unregistering from the context of an earlier init first means a repeated
                // initAccs leaves the receiver registered with one context only.
                if (accsReceiverContext != null) {
                    accsReceiverContext.unregisterReceiver(accs_broadcast_receiver);
                }
                context.registerReceiver(accs_broadcast_receiver, accs_intent_filter);
                accsReceiverContext = context;

                ArtcLog.i(TAG, "initAccs, registerReceiver");

                // With an empty tag, the global ACCSManager gets the appkey, environment and mode
                // and binds the app with appReceiver; accsConfigTag is not touched on this path.
                if (TextUtils.isEmpty(artcConfig_.getAccsCfgTag())) {
                    ACCSManager.setAppkey(ArtcGlobal.context, config.appkey(), artcConfig_.environment());
                    ACCSManager.setMode(ArtcGlobal.context, config.environment());
                    ACCSManager.bindApp(ArtcGlobal.context, config.appkey(), "artc-sdk", appReceiver);

                    ArtcLog.i(TAG, "initAccs, bindApp with appReceiver callback");
                } else {
                    // On the tagged path, the environment is set, the client is initialized with
                    // appkey and tag, and then bindApp runs. setAccsConfigTag runs last, so the
                    // tag switches later calls to ACCSClient only once all of these succeed.
                    try {
                        String configTag = artcConfig_.getAccsCfgTag();
                        ArtcLog.i(TAG, "initAccs, bindApp with appReceiver callback, configTag: " + configTag);

                        ACCSClient.setEnvironment(ArtcGlobal.context, config.environment());

                        AccsClientConfig clientConfig = new AccsClientConfig.Builder().setAppKey(config.appkey()).setTag(configTag).build();
                        ACCSClient.init(ArtcGlobal.context, clientConfig);
                        ACCSClient.getAccsClient(configTag).bindApp(null, appReceiver);

                        setAccsConfigTag(configTag);
                    } catch (AccsException e) {
                        ArtcLog.e(TAG, "initAccs error: " + e.getMessage());
                        ArtcGlobal.isAccsConnectd = false;
                        if (engineEventProxy != null) {
                            engineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_SIGNALING_CONNECTION, -104);
                        }
                        return;
                    }

                }

                (new Thread("accs_check") {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }

                        // 等待服务器返回核对结果
                        while (AccsConnectionBroadcastReceiver.connected == 0) {
                            try {
                                sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only 1 counts as connected. Any other non-zero value clears
                        // isAccsConnectd and, when a proxy was given, reports -104 to the engine.
                        if (AccsConnectionBroadcastReceiver.connected == 1) {
                            ArtcGlobal.isAccsConnectd = true;
                        } else {
                            ArtcGlobal.isAccsConnectd = false;
                            if (engineEventProxy != null) {
                                // 需要回调一个错误通知业务方
                                engineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_SIGNALING_CONNECTION, -104);
                                ArtcLog.i(TAG, "[2]onError, ARTC_EVENT_SIGNALING_CONNECTION");
                            }
                        }
                    }
                }).start();
            }

            // Runs whether or not connection checking is on. With an empty tag the service class
            // is registered with ACCSManager; otherwise bindService binds it on the tagged client.
            if (TextUtils.isEmpty(artcConfig_.getAccsCfgTag())) {
                ACCSManager.registerSerivce(ArtcGlobal.context, ARTC_ACCS_SERVICE, "com.taobao.artc.accs.ArtcAccsService");
            } else {
                bindService(ARTC_ACCS_SERVICE);
            }
            ArtcLog.i(TAG, "initAccs, registerService with ", ARTC_ACCS_SERVICE);

            // Initialization is marked done only on the ACCS protocol path.
            ArtcGlobal.isAccsInit = ADefines.AccsStatus.ARTC_ACCS_INIT.ordinal();
        }

    }

    public static void unInitAccs(ArtcConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unInitAccs.(Lcom/taobao/artc/api/ArtcConfig;)V", new Object[]{config});
            return;
        }

        // The handler and the network listener are removed for every protocol, before the ACCS
        // check.
        mSignalRxHander = null;
        NetworkStatusHelper.b(mNetworkStatusChangeListener);
        // Clearing the saved context stops a second unInitAccs or a following initAccs from
        // unregistering the receiver again.
        if (accsReceiverContext != null) {
            accsReceiverContext.unregisterReceiver(accs_broadcast_receiver);
            accsReceiverContext = null;
        }
        if (config.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
            if (config.isCheckAccsConnection()) {
                // The app is unbound only on the global path; with a tag, only the log line runs.
                if(TextUtils.isEmpty(config.getAccsCfgTag())) {
                    ACCSManager.unbindApp(ArtcGlobal.context);
                }
                ArtcLog.i(TAG, "unInitAccs, unbindApp");
            }
            // Reverses the matching initAccs step: unregisterService for the global path and
            // unbindService for the tagged one.
            if(TextUtils.isEmpty(config.getAccsCfgTag())) {
                ACCSManager.unregisterService(ArtcGlobal.context, ARTC_ACCS_SERVICE);
            } else {
                unbindService(ARTC_ACCS_SERVICE);
            }

            ArtcGlobal.isAccsInit = ADefines.AccsStatus.ARTC_ACCS_UNINIT.ordinal();

            ArtcLog.i(TAG, "unInitAccs, unregisterService");
        }
    }

    public static void setAccsSessionForbiddenInBg(int forbidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccsSessionForbiddenInBg.(I)V", new Object[]{new Integer(forbidden)});
            return;
        }

        // The forbidden argument is only logged. The one change made is calling
        // anet.channel.b.a(false) when the stored appkey is the literal YOUR_APP_KEY. artcConfig_
        // is read without a null check, so initAccs must have run first.
        boolean accsForebiddenState = anet.channel.b.a();
        ArtcLog.e(TAG, "setAccsSessionForbiddenInBg, forbidde: " + forbidden + ",current accs ForbiddenInBg: " + accsForebiddenState);
        ArtcTraceLog.d("setAccsSessionForbiddenInBg, forbidde: " + forbidden + ",current accs ForbiddenInBg: " + accsForebiddenState);

        if (artcConfig_.appkey().equals("YOUR_APP_KEY")) {
            ArtcTraceLog.d("setAccsSessionForbiddenInBg, appkey: " + "YOUR_APP_KEY");
            ArtcLog.e(TAG, "setAccsSessionForbiddenInBg, appkey: " + "YOUR_APP_KEY");
            anet.channel.b.a(false);
        }

    }

    public static String getDeviceId(Context ctx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDeviceId.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{ctx});
        }

        return UTDevice.getUtdid(ctx);
    }


    /**
     * bindService calls this with ARTC_ACCS_SERVICE and 200 right after the bind request, not from
     * a server reply; it only logs.
     */
    public static void onBindService(String serviceId, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindService.(Ljava/lang/String;I)V", new Object[]{serviceId, new Integer(code)});
            return;
        }

        ArtcLog.d(TAG, "onBindService, serviceId: " + serviceId + ", errorCode:" + code);
    }

    public static void onUnbindService(String serviceId, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUnbindService.(Ljava/lang/String;I)V", new Object[]{serviceId, new Integer(code)});
            return;
        }

        ArtcLog.d(TAG, "onBindService, serviceId: " + serviceId + ", errorCode:" + code);
    }


    /**
     * Accs发送回调
     *
     * @param serviceId serviceid
     * @param dataId    dataid
     * @param code      错误码
     */
    public static void onResponse(final String serviceId, final String dataId, int code, byte[] response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;Ljava/lang/String;I[B)V", new Object[]{serviceId, dataId, new Integer(code), response});
            return;
        }

        ArtcLog.e(TAG, "onResponse, dataId: " + dataId + ", errorCode: " + code);
        ArtcTraceLog.d("onResponse, dataId: " + dataId + ", errorCode: " + code);

        // -9: send timed out
        if (code == -9) {
            ArtcLog.i(TAG, "onResponse, send time out, dataid:" + dataId);
            if (enable_retry) {
                final ArtcAccsRetryer.ArtcAccsMessageBackup backup = mRetry.fetch(dataId);
                if (backup != null) {
                    ArtcLog.i(TAG, "onResponse, will resend, len:" + backup.data.length + ", dataid:" + backup.dataid);
                    // The resend is wrapped in a Runnable handed to ArtcTaskExecutor.b. Whether or
                    // not a resend was scheduled, the handler below is called with the original
                    // dataId and code.
                    ArtcTaskExecutor.b(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }

                            resendData(backup);

                            ArtcLog.d(TAG, "onResponse, resend");

                            // onResended gets the backup after resendData has written the new id
                            // into it.
                            mRetry.onResended(backup);

                            ArtcLog.d(TAG, "onResponse, onResended");
                        }
                    });
                }
            }
        }

        // Every response, including a -9, reaches the handler with serviceId and dataId in the
        // dict; with no handler set, the response is dropped.
        if (mSignalRxHander != null) {
            Map<String, String> dict = new HashMap<String, String>();
            dict.put("serviceId", serviceId);
            dict.put("dataId", dataId);
            mSignalRxHander.onResponse(dataId, code, dict);
        }
    }

    public static void onSendError(String serviceId, String dataId, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSendError.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{serviceId, dataId, new Integer(code)});
            return;
        }

        // Builds the same dict as onResponse; nothing is retried on this path.
        if (mSignalRxHander != null) {
            Map<String, String> dict = new HashMap<String, String>();
            dict.put("serviceId", serviceId);
            dict.put("dataId", dataId);
            mSignalRxHander.onSendError(dataId, code, dict);
        }
    }

    /**
     * Accs接收数据回调
     *
     * @param serviceId service id
     * @param userId    用户ID
     * @param dataId    数据ID
     * @param data      收到的数据
     */
    public static void onData(String serviceId, String userId, String dataId, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[B)V", new Object[]{serviceId, userId, dataId, data});
            return;
        }

        // The dict carries serviceId and userId, while dataId is passed as its own argument;
        // without a handler, the data is dropped.
        if (mSignalRxHander != null) {
            Map<String, String> dict = new HashMap<String, String>();
            dict.put("serviceId", serviceId);
            dict.put("userId", userId);
            mSignalRxHander.onData(dataId, data, dict);
        }
    }

}
