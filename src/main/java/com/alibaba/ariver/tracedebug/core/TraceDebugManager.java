/*
 * Drives a trace-debug session for one App: it owns a TraceData and a NativePerfMonitor, opens a
 * WebSocketClient and reacts to that client's callbacks as its WebSocketListener. initWebSocket
 * must run first. It sets the client base time, starts sampling in TRACE_DEBUG mode, fills a
 * DeviceInfo2 snapshot and connects on an urgent executor thread. On connect the channel is handed
 * to TraceData and the device info is sent. Incoming JSON messages with a type field trigger a
 * refresh, resend the device info or close the channel. A closed connection runs exitTraceDebug,
 * which stops sampling and drops the channel, the monitor and the panel.
 */
package com.alibaba.ariver.tracedebug.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.NetworkUtil;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.tracedebug.ws.WebSocketClient;
import com.alibaba.ariver.tracedebug.ws.WebSocketListener;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.media.DeviceInfo2;
import app.media.NetworkTraceFilter;

public class TraceDebugManager implements WebSocketListener {

    private static final String TAG = "AriverTraceDebug:" + TraceDebugManager.class.getSimpleName();

    private App app;
    private TraceData traceData;
    private TraceDebugMode mMode;
    private TraceDebugPanelManager connectionMonitor;
    private String url;
    private NativePerfMonitor perfMonitor;
    private DeviceInfo2 deviceInfo;

    private WebSocketClient channel;
    /**
     * Both base times start as the construction timestamp; initWebSocket and initialTraceDebug may
     * replace them later.
     */
    public TraceDebugManager(App app, String url, TraceDebugMode mode) {
        this.app = app;
        this.url = url;
        this.mMode = mode;
        traceData = new TraceData(app);
        perfMonitor = new NativePerfMonitor(app, traceData);

        long startTime = System.currentTimeMillis();
        traceData.setAppxTime(startTime);
        traceData.setClientTime(startTime);

        ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
    }
    public TraceData getTraceData(){
        return traceData;
    }

    private void startNativePerfMonitor() {
        if (perfMonitor != null) {
            RVLogger.d(getTag(), "startNativePerfMonitor...");
            perfMonitor.startMonitor();
        }
    }

    private void stopNativePerfMonitor() {
        if (perfMonitor != null) {
            RVLogger.d(getTag(), "stopNativePerfMonitor...");
            perfMonitor.stopMonitor();
        }
    }

    /**
     * Runs at most once per channel: a non-null channel returns at once. Missing start params
     * without channelId also return before any setup, so no channel is created.
     */
    public void initWebSocket(final App app, String userAgent) {
        if (channel != null) {
            return;
        }
        final String channelId = BundleUtils.getString(app.getStartParams(), "channelId");

        if (TextUtils.isEmpty(channelId)) {
            RVLogger.d(getTag(), "init ws...channelId is null, return");
            return;
        }
        RVLogger.d(getTag(), "init...");
        NetworkTraceFilter networkTraceFilter = ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
        long maxCacheSize = networkTraceFilter.getMaxCacheSize();
        // A non-positive value falls back to the appx time; for example, 0 makes the client time
        // equal the constructor's timestamp.
        if (maxCacheSize <= 0) {
            maxCacheSize = traceData.getAppxTime();
        }
        traceData.setClientTime(maxCacheSize);
        RVLogger.d(getTag(), "setTinyAppStartupBaseTime: " + maxCacheSize);
        // Native sampling is only started in TRACE_DEBUG mode; other modes connect without it.
        if (mMode == TraceDebugMode.TRACE_DEBUG) {
            startNativePerfMonitor();
        }

        // Collected before connecting so that onChannelConnected has a device info to send.
        collectDeviceInfo();

        channel = new WebSocketClient(app.getAppId(), this);

        String wsUrl = this.url;

        // A null url means the default endpoint is used and a panel is shown. onChannelConnected
        // relies on this pairing when it touches connectionMonitor whenever url is null.
        if (this.url == null) {
            connectionMonitor = new TraceDebugPanelManager(app,mMode);
            connectionMonitor.showInitialPanel();

            wsUrl = String.format(
                "wss://openchannel.alipay.com/group/connect/%s?scene=tinyAppDebug&roleType=TINYAPP&roleId=%s", channelId,
                app.getAppId());
        }
        // The URL is copied into final locals so the anonymous Runnable can capture it.
        final String finalUrl = wsUrl;
        RVLogger.d(getTag(), "start open channel connect, mWebSocketUrl: " + finalUrl);
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", userAgent);
        // The connect runs off the calling thread. Any exception is only logged, and channel stays
        // set, so later initWebSocket calls still return early.
        ExecutorUtils.execute(ExecutorType.URGENT, new Runnable() {
            @Override
            public void run() {
                try {
                    RVLogger.d(getTag(), "connect: " + finalUrl);
                    channel.connect(finalUrl, headers);
                } catch (Exception e) {
                    RVLogger.e(getTag(), "trace debug connect error!", e);
                }
            }
        });
    }

    /**
     * Prefers the app model from RVAppInfoManager and falls back to the one stored on the App;
     * each group of DeviceInfo2 fields is filled only when its source is non-null.
     */
    private void collectDeviceInfo() {
        RVAppInfoManager pcApi = RVProxy.get(RVAppInfoManager.class);
        AppModel appModel = pcApi.getAppModel(AppInfoQuery.make(app.getAppId()));
        if (appModel == null) {
            appModel = app.getData(AppModel.class);
        }
        deviceInfo = DeviceInfo2.create();
        if (appModel != null) {
            deviceInfo.setProduct(appModel.getAppId());
            deviceInfo.setBrand(appModel.getAppInfoModel().getName());
            deviceInfo.setHardware(appModel.getAppVersion());
            deviceInfo.setBoard(appModel.getAppInfoModel().getMainUrl());
            deviceInfo.setLocale(appModel.getAppInfoModel().getPackageSize());
        }
        // These copy the times current at this moment; a later initialTraceDebug does not update
        // them.
        deviceInfo.setEndTime(traceData.getAppxTime());
        deviceInfo.setStartTime(traceData.getClientTime());
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel != null) {
            deviceInfo.setStatus(appConfigModel.getPages().size());
        }
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            try {
                Context context = appContext.getContext().getApplicationContext();
                deviceInfo.setNetworkType(NetworkUtil.getDetailNetworkType(context));
                // Looks up a second app model by a fixed id; when its extend infos contain
                // appxVersion, that value goes into the imei field.
                AppModel appxModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make("66666692"));
                if (appxModel != null && appxModel.getExtendInfos().containsKey("appxVersion")) {
                    deviceInfo.setImei(appxModel.getExtendInfos().getString("appxVersion"));
                }
                String packageName = context.getPackageName();
                //获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(packageName,0);
                String name = null;
                // The label resource is preferred over the non-localized label; if neither yields
                // text, the sdk version field is left unset.
                if (packInfo.applicationInfo.labelRes != 0) {
                    name = context.getResources().getString(packInfo.applicationInfo.labelRes);
                } else if (packInfo.applicationInfo.nonLocalizedLabel != null) {
                    name = packInfo.applicationInfo.nonLocalizedLabel.toString();
                }
                if (!TextUtils.isEmpty(name)) {
                    deviceInfo.setSdkVersion(name);
                }
                deviceInfo.setBuildId(packInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        RVLogger.d(TAG, "mDeviceInfo: "  + deviceInfo.toString());
    }

    /**
     * Replaces the appx time set in the constructor, which also changes the fallback used by a
     * later initWebSocket.
     */
    public void initialTraceDebug(long appxStartTime) {
        this.traceData.setAppxTime(appxStartTime);
        RVLogger.d(TAG, "on initialTraceDebug" +
            ", appx: " + traceData.getAppxTime() +
            ", client: " + traceData.getClientTime());
    }
    public boolean isConnected(){
        if (channel != null && channel.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onChannelConnected(String message) {
        RVLogger.d(getTag(), "onChannelConnected id: " + message);
        // The channel is set on traceData before sendDeviceInfo, so traceData.send runs after
        // traceData holds it.
        traceData.setChannel(channel);
        // url is null only when initWebSocket created connectionMonitor for the default endpoint.
        if(url == null){
            connectionMonitor.togglePanelStatus();
        }
        sendDeviceInfo();
        ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
    }

    /**
     * Null checks elsewhere make this safe to repeat: perfMonitor and channel are nulled, so later
     * stop or close calls are skipped.
     */
    public void exitTraceDebug() {
        RVLogger.d(getTag(), "exitTraceDebug...");
        stopNativePerfMonitor();
        if (channel != null) {
            RVLogger.d(getTag(), "close channel...");
            channel.close();
        }
        perfMonitor = null;
        channel = null;
        // Clearing url and connectionMonitor makes onConnectClosed skip the panel toggle on any
        // later close.
        this.url = null;
        connectionMonitor = null;
    }

    @Override
    public void onConnectClosed(String id) {
        RVLogger.d(getTag(), "onConnectClosed id:" + id);
        if (url == null && connectionMonitor != null) {
            // The panel is toggled only while the app is still running.
            if (!app.isExited()) {
                connectionMonitor.togglePanelStatus();
            }
        }
        exitTraceDebug();
        ExtensionPoint.as(NetworkTraceFilter.class).node(app).create();
    }

    @Override
    public void onConnectError(String id, int error, String errorMessage) {
        RVLogger.e(getTag(), "onConnectError id:" + id + " ,error:" + error +
                " ,errorMessage:" + errorMessage);
    }

    @Override
    public void onBytesMessage(byte[] bytes) {
        // Decodes with the platform default charset before handling the text like any other
        // message.
        onMessage(new String(bytes));
    }

    @Override
    public void onMessage(String message) {
        RVLogger.e(getTag(), "onMessage message:" + message);
        JSONObject rawData;
        // Any exception from parsing or dispatching, including a null type value hitting the
        // switch, is reported as a parse error.
        try {
            rawData = JSONObject.parseObject(message);
            RVLogger.d(getTag(), rawData.toJSONString());
            dispatchMessage(rawData);
        } catch (Exception ignore) {
            onConnectError("", 1, String.format("data parse error, message=%s", message));
        }
    }

    private void dispatchMessage(JSONObject rawData) {
        // Messages without a type, or with a type matching no MessageType constant, are ignored.
        if (rawData.containsKey("type")) {
            String type = rawData.getString("type");
            switch (type) {
                case TraceDebugManager.MessageType.REFRESH:
                    sendRefresh();
                    break;
                case TraceDebugManager.MessageType.GET_DEVICE_INFO:
                    sendDeviceInfo();
                    break;
                case TraceDebugManager.MessageType.DISCONNECT:
                    channel.close();
                    break;
            }
        }
    }

    private void sendRefresh() {
        try {
            // Send failures are printed and swallowed, so a failed refresh does not reach the
            // socket callback.
            traceData.send(TraceProtocolType.refresh, null);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void sendDeviceInfo() {
        try {
            traceData.send(TraceProtocolType.getDeviceInfo, deviceInfo);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Values compared against the incoming type field in dispatchMessage.
     */
    private static class MessageType {
        static final String GET_DEVICE_INFO = "getDeviceInfo";
        static final String REFRESH = "refresh";
        static final String DISCONNECT = "disconnect";
    }

    private String getTag() {
        return TAG;
    }
}
