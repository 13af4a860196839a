/*
 * Builds the handshake JSON a client sends, combining the bound app's id, name and page URLs with
 * device details in PhoneInfo and host details in ClientInfo. The constructor reads the bound app
 * through the RVToolsManager from RVProxy. toJson reads the start parameters from that manager's
 * context, so both a bound app and a context are needed. toJsonString is just toJson serialised.
 */
package com.alibaba.ariver.tools.message;

import android.os.Build;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.utils.RVToolsAppUtils;
import com.alibaba.ariver.tools.utils.RVToolsDeviceIdUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Client handshake request
 */
public class HandshakeRequest extends BaseMessage {
    private String appId;
    private String appName;
    private List<String> pages;

    private PhoneInfo phoneInfo;
    private ClientInfo clientInfo;

    /**
     * Device and client info are captured when the request is created, while the start bundle is
     * read later, in toJson.
     */
    public HandshakeRequest(String appId) {
        super(MessageType.HANDSHAKE);
        this.appId = appId;
        this.phoneInfo = new PhoneInfo();
        this.clientInfo = new ClientInfo();
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        appName = toolsManager.getBindApp().getAppName();
        pages = RVToolsAppUtils.getPageUrls(toolsManager.getBindApp());
    }

    /**
     * These keys form the handshake payload; messageType comes from HANDSHAKE, giving "handshake".
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", getType());
        jsonObject.put("appId", appId);
        jsonObject.put("appName", appName);
        jsonObject.put("phoneInfo", phoneInfo.toJson());
        jsonObject.put("clientInfo", clientInfo.toJson());
        jsonObject.put("pages", pages);
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        Bundle bundle = toolsManager.getContext().getStartBundle().startParams;
        String firstScreen;
        // A firstScreen start parameter wins; without it the first page URL is used, e.g. pages
        // [a, b] and no key gives a.
        if (bundle.containsKey("firstScreen")) {
            firstScreen = bundle.getString("firstScreen");
        } else {
            firstScreen = pages.get(0);
        }
        jsonObject.put("firstScreen", firstScreen);
        jsonObject.put("startParam", parseStartParam(bundle));
        return jsonObject;
    }

    /**
     * Copies a fixed set of start keys into a flat object, each read as a string with an
     * empty-string default, so absent keys appear as "" rather than being left out; appId comes
     * from the field, not the bundle.
     */
    private JSONObject parseStartParam(Bundle intentData) {
        RVLogger.d("HandshakeRequest", "parseStartParam " + intentData);
        JSONObject startParamJson = new JSONObject();
        startParamJson.put("appId", appId);
        startParamJson.put("nbsv", BundleUtils.getString(intentData, "nbsv", ""));
        startParamJson.put("nbsource", BundleUtils.getString(intentData, "nbsource", ""));
        startParamJson.put("nbprefer", BundleUtils.getString(intentData, "nbprefer", ""));
        startParamJson.put("nboffline", BundleUtils.getString(intentData, "nboffline", ""));
        startParamJson.put("nbtoken", BundleUtils.getString(intentData, "nbtoken", ""));
        startParamJson.put("enableBugme", BundleUtils.getString(intentData, "enableBugme", ""));
        startParamJson.put("chInfo", BundleUtils.getString(intentData, "chInfo", ""));
        startParamJson.put("channelId", BundleUtils.getString(intentData, "channelId", ""));
        startParamJson.put("enablePolyfillWorker", BundleUtils.getString(intentData, "enablePolyfillWorker", ""));
        startParamJson.put("isRemoteDebug", BundleUtils.getString(intentData, "isRemoteDebug", ""));
        startParamJson.put("appxRouteFramework", BundleUtils.getString(intentData, "appxRouteFramework", ""));
        startParamJson.put("appVersion", BundleUtils.getString(intentData, "appVersion", ""));
        startParamJson.put("version", BundleUtils.getString(intentData, "version", ""));
        RVLogger.d("HandshakeRequest", "parseStartParam - startParamJson " + startParamJson.toJSONString());
        return startParamJson;
    }

    public String toJsonString() {
        return toJson().toJSONString();
    }

    /**
     * Device details captured once at construction: the fixed platform "Android", the model and OS
     * release from Build, and the id from RVToolsDeviceIdUtils.
     */
    public static class PhoneInfo {
        private String platform;
        private String phoneModel;
        private String phoneId;
        private String osVersion;

        public PhoneInfo() {
            this.platform = "Android";
            this.phoneModel = Build.MODEL;
            this.phoneId = RVToolsDeviceIdUtils.getDeviceId();
            this.osVersion = Build.VERSION.RELEASE;
        }

        public JSONObject toJson() {
            JSONObject result = new JSONObject();
            result.put("platform", platform);
            result.put("phoneModel", phoneModel);
            result.put("phoneId", phoneId);
            result.put("osVersion", osVersion);
            return result;
        }
    }


    /**
     * Host details; the app-package fields start as empty strings so toJson still has values when
     * the bound app cannot supply them.
     */
    public static class ClientInfo {
        private String clientPlatform;
        private String clientVersion;
        private String developerVersion;

        private String packageUrl;
        private String packageSize;

        public ClientInfo() {
            developerVersion = "";
            packageUrl = "";
            packageSize = "";
            this.clientPlatform = detectPlatform();
            this.clientVersion = RVKernelUtils.getClientVersion();
            // Any failure while reading the app model is swallowed; fields assigned before the
            // failing call keep their new values, e.g. if reading packageUrl throws,
            // developerVersion is already set and packageSize stays "".
            try {
                RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
                AppModel appModel = toolsManager.getBindApp().getAppModel();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                packageUrl = appModel.getAppInfoModel().getPackageUrl();
                packageSize = appModel.getAppInfoModel().getPackageSize();
            } catch (Throwable throwable) {
            }
        }

        /**
         * Maps the process name to a host label by substring match, checked in this order; a name
         * matching neither gives "Unknown".
         */
        private static String detectPlatform() {
            String processName = ProcessUtils.getProcessName();
            if (processName.contains("com.eg.android.AlipayGphone")) {
                return "Alipay";
            } else if (processName.contains("com.taobao.taobao")) {
                return "Taobao";
            }
            return "Unknown";
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientPlatform", clientPlatform);
            jsonObject.put("clientVersion", clientVersion);
            jsonObject.put("developerVersion", developerVersion);
            jsonObject.put("packageUrl", packageUrl);
            jsonObject.put("packageSize", packageSize);
            return jsonObject;
        }
    }
}
