/*
 * Sends MTOP requests for mini apps and reports how each one went. requestSync and requestAsync
 * first look in MtopRequestCache unless the request is a prefetch. On a miss they send an
 * MtopBusiness request built by buildMtopBusiness, copy the MtopResponse into a SendMtopResponse,
 * and feed the monitor, count-dispatcher and alarm proxies. requestInnerSync and requestInnerAsync
 * go through INetworkProxy instead, with no cache, reporting or token handling. A stored access
 * token is read by buildMtopBusiness and deleted by clearExpiredToken under the same storage key,
 * so an expired token is not attached to the next open-API request.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.prefetch.mtop.MtopRequestCache;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.ApiTypeEnum;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * Holds no fields, so every call works only on its own SendMtopResponse and the shared RVProxy
 * services.
 */
public class SendMtopProxyImpl implements IMtopProxy {

    /**
     * Returns a SendMtopResponse on every path. A null model or empty api gives errorCode "invalid
     * parameter!" and errorMsg "2", is flow-logged and skips the network. A cache hit returns
     * cached bytes with success true. Otherwise the call waits on syncRequest and reports the
     * outcome before returning.
     */
    @Override
    public SendMtopResponse requestSync(final com.alibaba.ariver.kernel.common.mtop.SendMtopParams mtopRequestModel) {
        // Taken before validation and the cache lookup, so the reported duration also covers cache
        // access and request building.
        long startTime = System.currentTimeMillis();
        SendMtopResponse sendMtopResponse = new SendMtopResponse();
        if (mtopRequestModel == null || TextUtils.isEmpty(mtopRequestModel.api)) {
            sendMtopResponse.errorCode = "invalid parameter!";
            sendMtopResponse.errorMsg = String.valueOf(2);
            // The model itself may be what failed the check, so api and version are read
            // null-safely; a null model logs "null____null____invalid parameter!2".
            String api = mtopRequestModel != null ? mtopRequestModel.api : null;
            String version = mtopRequestModel != null ? mtopRequestModel.v : null;
            RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_FAILED",
                    api + "____" + version + "____" + sendMtopResponse.errorCode + sendMtopResponse.errorMsg, "Api", "", null, null);
            return sendMtopResponse;
        }
        {
            RVLogger.printPerformanceLog("sendMtop", "start sendMtop, api = " + mtopRequestModel.api);
            // Prefetch requests skip both the cache lookup and the miss log below, so they always
            // reach the network.
            boolean isPrefetch = "true".equals(mtopRequestModel.getExtParams("_is_prefetch"));
            try {
                // use cache first
                if (!isPrefetch) {
                    // The cache is keyed by api, version and data map; a non-null value is
                    // returned as its bytes with success true, and errorCode and errorMsg are left
                    // unset.
                    String cacheValue = MtopRequestCache.getRequestCache(mtopRequestModel.api,
                        mtopRequestModel.v, mtopRequestModel.getDataMap());
                    if (cacheValue != null) {
                        sendMtopResponse.data = cacheValue.getBytes();
                        sendMtopResponse.success = true;
                        RVProxy.get(RVMonitor.class).performance("sendMtopHintCache", new HashMap<String, Object>() {{
                            put("api", mtopRequestModel.api);
                            put("method", "requestSync");
                        }}, null, null, null);
                        RVLogger.printPerformanceLog("sendMtop", "end sendMtop, hit cache, api = " + mtopRequestModel.api);
                        return sendMtopResponse;
                    }
                }
            } catch (Throwable throwable) {
                RVLogger.w(Log.getStackTraceString(throwable));
            }
            if (!isPrefetch) {
                RVLogger.e("MtopRequestCache", "mtop request miss : " + mtopRequestModel.api + " version : " + mtopRequestModel.v);
            }
            // Builds the request fresh for each call, including the instance choice, custom
            // domains and any stored access token.
            MtopBusiness mtopBusiness = buildMtopBusiness(mtopRequestModel);
            MtopResponse mtopResponse = mtopBusiness.syncRequest();
            // If syncRequest yields null, the response is returned as created, with no reporting
            // and no token check.
            if (mtopResponse != null) {
                sendMtopResponse.errorCode = mtopResponse.getRetCode();
                sendMtopResponse.errorMsg = mtopResponse.getRetMsg();
                sendMtopResponse.data = mtopResponse.getBytedata();
                sendMtopResponse.success = mtopResponse.isApiSuccess();
                // Runs for successful and failed API results alike, because an expired-token
                // marker can appear in either the error code or the body.
                clearExpiredToken(sendMtopResponse.errorCode, sendMtopResponse.data, mtopRequestModel);
                if (!mtopResponse.isApiSuccess()) {
                    // The RV_MTOP_ERROR report is limited to HTTP 200, where the transport worked
                    // but the API result failed; the flow log and failure alarm below run for any
                    // status.
                    if (mtopResponse.getResponseCode() == 200) {
                        reportMtopError(mtopResponse, mtopRequestModel.getExtParams("pluginId"));
                    }
                    RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_FAILED",
                        "sync____" + mtopRequestModel.api + "____" + mtopRequestModel.v + "____" + sendMtopResponse.errorCode + sendMtopResponse.errorMsg,
                        "Api", "", null, null);
                    reportMtopFailure(mtopRequestModel, sendMtopResponse, sendMtopResponse.errorCode, sendMtopResponse.errorMsg, (double) (System.currentTimeMillis() - startTime));
                } else {
                    // One event object is dispatched twice: first with count 1, then changed to
                    // count 3 with the elapsed time. For example, if startTime is 1000 and the
                    // clock reads 1250, duration is 250 and the flow log reads
                    // "sync____api____v____TimeCost=250".
                    ITriverCountDispatcherProxy.MtopCount mtopCountEvent = new ITriverCountDispatcherProxy.MtopCount();
                    mtopCountEvent.count = 1;
                    RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(mtopCountEvent);
                    mtopCountEvent.count = 3;
                    mtopCountEvent.duration = System.currentTimeMillis() - startTime;
                    RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(mtopCountEvent);
                    RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_SUCCESS",
                        "sync____" + mtopRequestModel.api + "____" + mtopRequestModel.v + "____" + "TimeCost=" + mtopCountEvent.duration,
                        "Api", "", null, null);
                    reportMtopAlarm(mtopRequestModel, sendMtopResponse, (double) mtopCountEvent.duration);
                }
            }
            RVLogger.printPerformanceLog("sendMtop", "end sendMtop, api = " + mtopRequestModel.api);
            return sendMtopResponse;
        }
    }

    /**
     * Builds the alarm arguments from the request and the top page's app. timeCost, apiName and
     * the header under a_2.f are always set, using "" when params are missing. Versions,
     * templateId and biz types are added only when an AppModel exists. A missing bizType integer
     * becomes the string "null" through String.valueOf. The cloud-function request also sends a
     * CloudFunction stat.
     */
    private void reportMtopAlarm(SendMtopParams sendMtopParams, SendMtopResponse sendMtopResponse, Double timeCost) {
        JSONObject mtopExtArgs = new JSONObject();
        mtopExtArgs.put("timeCost", timeCost);
        mtopExtArgs.put("apiName", sendMtopParams != null ? sendMtopParams.api : "");
        mtopExtArgs.put("miniAppId", sendMtopParams != null && sendMtopParams.getHeaders() != null ? sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f) : "");
        Page topPage = com.alibaba.triver.extensions.PageUtils.getTopPage();
        if (topPage != null && topPage.getApp() != null && topPage.getApp().getData(AppModel.class) != null) {
            mtopExtArgs.put("deployVersion", topPage.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            mtopExtArgs.put("developerVersion", topPage.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if (topPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig()!=null) {
                mtopExtArgs.put("templateId", topPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if (topPage.getApp().getData(AppModel.class).getExtendInfos()!=null) {
                mtopExtArgs.put("bizType", String.valueOf(topPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                mtopExtArgs.put("subBizType", String.valueOf(topPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true, "Triver",
                "mtop", null, null, mtopExtArgs.toString());
        // The stat needs both headers and dataString, because the app id comes from the header map
        // and fcName and handler come from the JSON body.
        if (isCloudFunctionRequest(sendMtopParams) && sendMtopParams.getHeaders() != null && sendMtopParams.dataString != null) {
            reportCloudFunctionSuccess((String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f),
                    sendMtopParams.dataString.getString("fcName"),
                    sendMtopParams.dataString.getString("handler"),
                    timeCost.doubleValue()
            );
        }
    }

    /**
     * Same argument building as reportMtopAlarm, but the alarm is tracked as failed with the given
     * code and message. The cloud-function stat takes its code and message from sendMtopResponse,
     * which callers fill with the same values.
     */
    private void reportMtopFailure(SendMtopParams sendMtopParams, SendMtopResponse sendMtopResponse,
                                   String errorCode, String errorMsg, Double timeCost) {
        JSONObject mtopExtArgs = new JSONObject();
        mtopExtArgs.put("timeCost", timeCost);
        mtopExtArgs.put("apiName", sendMtopParams != null ? sendMtopParams.api : "");
        mtopExtArgs.put("miniAppId", sendMtopParams != null && sendMtopParams.getHeaders() != null ? sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f) : "");
        Page topPage = com.alibaba.triver.extensions.PageUtils.getTopPage();
        if (topPage != null && topPage.getApp() != null && topPage.getApp().getData(AppModel.class) != null) {
            mtopExtArgs.put("deployVersion", topPage.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            mtopExtArgs.put("developerVersion", topPage.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if (topPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig()!=null) {
                mtopExtArgs.put("templateId", topPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if (topPage.getApp().getData(AppModel.class).getExtendInfos()!=null) {
                mtopExtArgs.put("bizType", String.valueOf(topPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                mtopExtArgs.put("subBizType", String.valueOf(topPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "Triver",
                "mtop", errorCode, errorMsg, mtopExtArgs.toString());
        if (isCloudFunctionRequest(sendMtopParams) && sendMtopParams.getHeaders() != null && sendMtopParams.dataString != null) {
            reportCloudFunctionFailure((String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f),
                    sendMtopParams.dataString.getString("fcName"),
                    sendMtopParams.dataString.getString("handler"),
                    sendMtopResponse.errorCode,
                    sendMtopResponse.errorMsg,
                    timeCost.doubleValue()
                    );
        }
    }

    /**
     * Returns at once. The result arrives through callback: straight away for invalid input or a
     * cache hit, otherwise from the MTOP listener. Input is checked only when a callback is
     * supplied.
     */
    @Override
    public void requestAsync(final com.alibaba.ariver.kernel.common.mtop.SendMtopParams par4JS, final IMtopProxy.Callback callback) {
        // Captured by the listener so onSuccess can report the time from this call to the
        // response.
        long start = System.currentTimeMillis();
        final SendMtopResponse sendMtopResponse = new SendMtopResponse();
        if (callback != null && (par4JS == null || TextUtils.isEmpty(par4JS.api))) {
            sendMtopResponse.errorMsg = String.valueOf(2);
            sendMtopResponse.errorCode = "invalid parameter!";
            callback.onResult(sendMtopResponse);
            return;
        }
        {
            RVLogger.printPerformanceLog("sendMtopAsync", "start sendMtopAsync, api = " + par4JS.api);
            // Same cache rule as requestSync: prefetch requests bypass the cache.
            boolean isPrefetch = "true".equals(par4JS.getExtParams("_is_prefetch"));
            // use cache first
            try {
                if (!isPrefetch) {
                    String cacheValue = MtopRequestCache.getRequestCache(par4JS.api,
                        par4JS.v, par4JS.getDataMap());
                    if (cacheValue != null) {
                        sendMtopResponse.data = cacheValue.getBytes();
                        sendMtopResponse.success = true;
                        RVProxy.get(RVMonitor.class).performance("sendMtopHintCache", new HashMap<String, Object>() {{
                            put("api", par4JS.api);
                            put("method", "sendMtopAsync");
                        }}, null, null, null);
                        RVLogger.printPerformanceLog("sendMtopAsync", "end sendMtopAsync, hit cache, api = " + par4JS.api);
                        callback.onResult(sendMtopResponse);
                        return;
                    }
                }
            } catch (Throwable throwable) {
                RVLogger.w(Log.getStackTraceString(throwable));
            }

            // The listener must be registered before startRequest, so it is in place for every
            // outcome. It fills the one sendMtopResponse created above.
            MtopBusiness mtopBusiness = buildMtopBusiness(par4JS);
            mtopBusiness.registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    if (callback != null) {
                        sendMtopResponse.errorCode = mtopResponse.getRetCode();
                        sendMtopResponse.errorMsg = mtopResponse.getRetMsg();
                        sendMtopResponse.data = mtopResponse.getBytedata();
                        sendMtopResponse.success = mtopResponse.isApiSuccess();
                        callback.onResult(sendMtopResponse);
                    }
                    RVLogger.printPerformanceLog("sendMtopAsync", "end sendMtopAsync, api = " + par4JS.api);
                    ITriverCountDispatcherProxy.MtopCount mtopCountEvent = new ITriverCountDispatcherProxy.MtopCount();
                    mtopCountEvent.count = 1;
                    RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(mtopCountEvent);
                    mtopCountEvent.count = 3;
                    mtopCountEvent.duration = System.currentTimeMillis() - start;
                    RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(mtopCountEvent);
                    RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_SUCCESS",
                        "async____" + par4JS.api + "____" + par4JS.v + "____" + "TimeCost= " + mtopCountEvent.duration, "Api", "", null, null);
                    reportMtopAlarm(par4JS, sendMtopResponse, (double) mtopCountEvent.duration);
                }

                // Unlike requestSync, this reports RV_MTOP_ERROR whatever the HTTP response code.
                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    // onError fills sendMtopResponse, clears the token and logs when there is a
                    // callback. If callback is null, onError sets nothing and errorCode stays
                    // unset here, so the token check and log run below instead.
                    onError(i, mtopResponse, o);
                    reportMtopError(mtopResponse, par4JS.getExtParams("pluginId"));
                    if (callback == null) {
                        clearExpiredToken(sendMtopResponse.errorCode, mtopResponse.getBytedata(), par4JS);
                        RVProxy.get(RVMonitor.class).flowLog("MTOP_REQEUST_FAILED",
                            "async____" + par4JS.api + "____" + par4JS.v + "____" + sendMtopResponse.errorCode + sendMtopResponse.errorMsg,
                            "Api", "", null, null);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if (callback != null) {
                        sendMtopResponse.errorCode = mtopResponse.getRetCode();
                        sendMtopResponse.errorMsg = mtopResponse.getRetMsg();
                        sendMtopResponse.data = mtopResponse.getBytedata();
                        sendMtopResponse.success = mtopResponse.isApiSuccess();
                        callback.onResult(sendMtopResponse);
                        clearExpiredToken(sendMtopResponse.errorCode, sendMtopResponse.data, par4JS);
                        RVProxy.get(RVMonitor.class).flowLog("MTOP_REQEUST_FAILED",
                            par4JS.api + "____" + par4JS.v + "____" + sendMtopResponse.errorCode + sendMtopResponse.errorMsg, "Api", "", null, null);
                    }
                }
            });
            // Sends the request; the registered listener handles everything that follows.
            mtopBusiness.startRequest();
        }
    }

    /**
     * Does nothing for a null response. Otherwise it records an RV_MTOP_ERROR against the top page
     * with api, version and HTTP code as arguments and pluginId as extra, writes an error log, and
     * dispatches an MtopCount with count 2.
     */
    private void reportMtopError(MtopResponse mtopResponse, String pluginId) {
        if (mtopResponse != null) {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("mtopApi", mtopResponse.getApi());
            args.put("mtopVersion", mtopResponse.getV());
            args.put("responseCode", mtopResponse.getResponseCode());
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("pluginId", pluginId);
            RVProxy.get(RVMonitor.class).error(com.alibaba.triver.extensions.PageUtils.getTopPage(), "RV_MTOP_ERROR",
                    mtopResponse.getRetCode(), mtopResponse.getRetMsg(), extra, args);
            RVProxy.get(RVMonitor.class).errorLog("Mtop","[Mtop Error] " + mtopResponse.getRetCode() + ", " + mtopResponse.getRetMsg(), "Mtop", "", "", null);
            ITriverCountDispatcherProxy.MtopCount mtopCountEvent = new ITriverCountDispatcherProxy.MtopCount();
            mtopCountEvent.count = 2;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(mtopCountEvent);
        }
    }

    /**
     * Sends through INetworkProxy instead of MtopBusiness, so no cache, reporting, instance choice
     * or token handling applies. A null NetworkResponse yields an empty SendMtopResponse.
     */
    @Override
    public SendMtopResponse requestInnerSync(final com.alibaba.ariver.kernel.common.mtop.SendMtopParams parameter) {
        // getDataMap returns a new HashMap filled from parameter's data map at call time, so
        // changes to the returned map do not reach parameter.
        NetworkRequest request = new NetworkRequest() {
            @Override
            public Map<String, Object> getDataMap() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.putAll(parameter.getDataMap());
                return dataMap;
            }
        };

        request.version = parameter.v;
        request.api = parameter.api;
        request.needLogin = parameter.needLogin;
        request.needEcode = parameter.ecode;
        NetworkResponse response = RVProxy.get(INetworkProxy.class).execute(request);
        SendMtopResponse sendMtopResponse = new SendMtopResponse();
        if (response != null) {
            sendMtopResponse.data = response.data;
            sendMtopResponse.success = response.success;
            sendMtopResponse.errorCode = response.errorCode;
            sendMtopResponse.errorMsg = response.errorMsg;
        }
        return sendMtopResponse;
    }

    /**
     * Removes the stored access token when either marker of expiry appears. The storage group is
     * the header under a_2.f, and the key is the header under a_2.b followed by "token": a value
     * of "abc" gives key "abctoken". It is the same key buildMtopBusiness reads.
     */
    private void clearExpiredToken(String errorCode, byte[] data, SendMtopParams sendMtopParams) {
        if (TextUtils.equals(errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
            RVProxy.get(KVStorageProxy.class).remove(
                    (String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f),
                    (String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.b) + "token"
            );
        }
        if (data != null) {
            // A body that is not a JSON object is logged and skipped. It runs for both successful
            // and failed responses.
            JSONObject body = null;
            try {
                // A body that fails to parse leaves body null, so the ret check below finds no
                // match.
                body = JSONObject.parseObject(new String(data));
            } catch (Throwable throwable) {
                RVLogger.w(Log.getStackTraceString(throwable));
            }
            String data1 = body != null ? body.getString("ret") : null;
            // getString turns the ret array into its JSON text, so this matches only when ret is a
            // one-element array holding exactly that entry.
            if (TextUtils.equals("[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]", data1)) {
                RVProxy.get(KVStorageProxy.class).remove(
                        (String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f),
                        (String) sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.b) + "token"
                );
            }
        }
    }

    /**
     * Async form of requestInnerSync. onSuccess sets only data and success true; onFailure copies
     * code, message and data and leaves success unset. A null callback drops the result.
     */
    @Override
    public void requestInnerAsync(final com.alibaba.ariver.kernel.common.mtop.SendMtopParams parameter, final IMtopProxy.Callback callback) {
        NetworkRequest request = new NetworkRequest() {
            @Override
            public Map<String, Object> getDataMap() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.putAll(parameter.getDataMap());
                return dataMap;
            }
        };
        request.version = parameter.v;
        request.api = parameter.api;
        request.needLogin = parameter.needLogin;
        request.needEcode = parameter.ecode;

        RVProxy.get(INetworkProxy.class).executeAsync(request, new INetworkProxy.Listener() {
            @Override
            public void onSuccess(NetworkResponse networkResult) {
                SendMtopResponse sendMtopResponse = new SendMtopResponse();
                sendMtopResponse.data = networkResult.data;
                sendMtopResponse.success = true;
                if (callback != null) {
                    callback.onResult(sendMtopResponse);
                }
            }

            @Override
            public void onFailure(NetworkResponse networkResult) {
                SendMtopResponse sendMtopResponse = new SendMtopResponse();
                sendMtopResponse.errorCode = networkResult.errorCode;
                sendMtopResponse.errorMsg = networkResult.errorMsg;
                sendMtopResponse.data = networkResult.data;
                if (callback != null) {
                    callback.onResult(sendMtopResponse);
                }
            }
        });
    }

    /**
     * Configures the MTOP request step by step. Encryption is on when ecode is set or an
     * openAppKey exists. dataParams comes from the data map, and a non-null dataString is also
     * passed as JSON data. An empty ttid falls back to mtopInstance.b().m.
     */
    private MtopBusiness buildMtopBusiness(SendMtopParams sendMtopParams) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(sendMtopParams.api);
        mtopRequest.setVersion(sendMtopParams.v);
        mtopRequest.setNeedEcode(sendMtopParams.ecode || !TextUtils.isEmpty(sendMtopParams.openAppKey));
        mtopRequest.setNeedSession(sendMtopParams.needLogin);
        mtopRequest.dataParams = sendMtopParams.getDataMap();
        if (sendMtopParams.dataString != null) {
            mtopRequest.setData(sendMtopParams.dataString.toJSONString());
        }
        sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.a);
        Mtop mtopInstance = selectMtopInstance(sendMtopParams.getDataMap());
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopRequest, TextUtils.isEmpty(sendMtopParams.ttid) ? mtopInstance.b().m : sendMtopParams.ttid);
        // Only "json" and "originaljson" map to an enum, by upper-casing: "originaljson" becomes
        // ORIGINALJSON. Any other dataType keeps the library default.
        if (!TextUtils.isEmpty(sendMtopParams.dataType) &&
                ("json".equals(sendMtopParams.dataType) || "originaljson".equals(sendMtopParams.dataType))) {
            mtopBusiness.setJsonType(JsonTypeEnum.valueOf(sendMtopParams.dataType.toUpperCase()));
        }
        // Custom hosts for all three environments come from getDomain using the chosen instance;
        // TEST gets an empty string.
        mtopBusiness.setCustomDomain(getDomain(EnvModeEnum.ONLINE, mtopInstance),
                getDomain(EnvModeEnum.PREPARE, mtopInstance),
                getDomain(EnvModeEnum.TEST, mtopInstance));
        mtopBusiness.setBizId(60);
        //set timeout
        if (sendMtopParams.timer > 0) {
            mtopBusiness.setSocketTimeoutMilliSecond((int) sendMtopParams.timer);
            mtopBusiness.setConnectionTimeoutMilliSecond((int) sendMtopParams.timer);
        }
        // Only the exact value "AutoLoginOnly" turns the login UI off; null or any other option
        // leaves it on.
        boolean canLongLogin = "AutoLoginOnly".equals(sendMtopParams.sessionOption) ? false : true;
        mtopBusiness.showLoginUI(canLongLogin);
        if (sendMtopParams.wuaFlag > 0) {
            mtopBusiness.useWua();
        }
        // x-mini-appkey is read before the null check on headers below, so getHeaders is expected
        // to be non-null here.
        String keyApiKey = sendMtopParams.getHeaders().get("x-mini-appkey");
        //transform openApi
        if (!TextUtils.isEmpty(sendMtopParams.openAppKey)) {
            // For open-API requests the type becomes ISV_OPEN_API. The openAppKey sent is the
            // x-mini-appkey header when present, not sendMtopParams.openAppKey.
            mtopBusiness.mtopProp.apiType = ApiTypeEnum.ISV_OPEN_API;
            mtopBusiness.mtopProp.isInnerOpen = true;
            if (!TextUtils.isEmpty(keyApiKey)) {
                mtopBusiness.mtopProp.openAppKey = keyApiKey;
            }
        }

        // Read from config on every build, so a change to the downgrade switch affects the next
        // request.
        if (shouldDowngradeToHttp()) {
            mtopBusiness.protocol(ProtocolEnum.HTTP);
        }

        mtopBusiness.setOpenBiz("mini-app");
        if (!TextUtils.isEmpty(sendMtopParams.openAppKey)) {
            mtopBusiness.addOpenApiParams(keyApiKey, "");
        }
        // Only an exact match with GET's method string selects GET; null or anything else,
        // including another case, sends POST.
        if (TextUtils.equals(MethodEnum.GET.getMethod(), sendMtopParams.method)) {
            mtopBusiness.reqMethod(MethodEnum.GET);
        } else {
            mtopBusiness.reqMethod(MethodEnum.POST);
        }

        // All caller headers are passed through, and three of them are also set on their own
        // fields.
        if (sendMtopParams.getHeaders() != null) {
            mtopBusiness.setMiniAppKey(keyApiKey);
            mtopBusiness.setRequestSourceAppKey(sendMtopParams.getHeaders().get("x-req-appkey"));
            mtopBusiness.setOpenBizData(sendMtopParams.getHeaders().get("x-open-biz-data"));
            mtopBusiness.headers(sendMtopParams.getHeaders());
        }
        // x-ua is added as a separate header map: the caller's userAgent if given, otherwise one
        // built from device and app data.
        Map<String, String> headerMap = new HashMap<>();
        if (TextUtils.isEmpty(sendMtopParams.userAgent)) {
            headerMap.put("x-ua", buildUserAgent(RVProxy.get(RVEnvironmentService.class).getApplicationContext()));
        } else {
            headerMap.put("x-ua", sendMtopParams.userAgent);
        }
        mtopBusiness.headers(headerMap);

        // Since an openAppKey forces encryption on above, this returns early exactly when
        // openAppKey is empty, so only open-API requests reach the token lookup.
        if (!mtopRequest.isNeedEcode() || TextUtils.isEmpty(sendMtopParams.openAppKey)) {
            return mtopBusiness;
        }
        // Reads the token under the same group and key that clearExpiredToken removes.
        String token = RVProxy.get(KVStorageProxy.class).getString(
                sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.f),
                sendMtopParams.getHeaders().get(com.alibaba.ariver.jsapi.mtop.a_2.b) + "token"
        );
        TBAccessToken tbAccessToken = null;
        if (!TextUtils.isEmpty(token)) {
            tbAccessToken = new TBAccessToken(token);
        }
        // An empty token, an empty accessToken or isFailure() takes the first branch, which sends
        // no token header.
        if (tbAccessToken == null|| TextUtils.isEmpty(tbAccessToken.accessToken)||tbAccessToken.isFailure()) {
            mtopsdk.xstate.a_2.b(StringUtils.concatStr(mtopInstance.a(), mtopBusiness.mtopProp.openAppKey), "accessToken");
        } else {
            // For example, openAppKey "k1" and accessToken "t1" give x-extdata
            // "openappkey=k1;accesstoken=t1". The same token also goes under the a_2.d header, and
            // the map is passed to headers again to include the new entries.
            headerMap.put("x-extdata", String.format("openappkey=%s;accesstoken=%s", mtopBusiness.mtopProp.openAppKey, tbAccessToken.accessToken));
            headerMap.put(com.alibaba.ariver.jsapi.mtop.a_2.d, tbAccessToken.accessToken);
            mtopBusiness.headers(headerMap);
            mtopsdk.xstate.a_2.a(StringUtils.concatStr(mtopInstance.a(), mtopBusiness.mtopProp.openAppKey), "accessToken", tbAccessToken.accessToken);
        }

        return mtopBusiness;
    }

    /**
     * With IMultiMtopProxy present, a data map entry "instance" selects a named instance, and
     * otherwise getTBMtopInstance is used. Without the proxy, or when a lookup throws, Mtop.a is
     * called with "INNER" when the app group is "AliApp" and with "OPEN" otherwise. A null map
     * throws only when the proxy exists and ends in that fallback.
     */
    private Mtop selectMtopInstance(Map<String, String> map) {
        Mtop realInstance = null;
        try {
            if (RVProxy.get(IMultiMtopProxy.class) != null && map.get("instance") != null) {
                return RVProxy.get(IMultiMtopProxy.class).getMtopInstance(map.get("instance"));
            }
            if (RVProxy.get(IMultiMtopProxy.class) != null) {
                return RVProxy.get(IMultiMtopProxy.class).getTBMtopInstance();
            }
            if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                realInstance = Mtop.a("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            } else {
                realInstance = Mtop.a("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                realInstance = Mtop.a("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            } else {
                realInstance = Mtop.a("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            }
        }
        return realInstance;
    }

    /**
     * ONLINE picks among three fixed hosts. The choice turns on whether instance.a() is "OPEN",
     * and otherwise on the ONLINE host from instance.b().N.a; a null instance gets the inner host.
     * PREPARE uses the same "OPEN" test, and TEST or any other mode returns "".
     */
    public String getDomain(EnvModeEnum env, Mtop instance) {
        String domain = "";
        switch (env) {
            case ONLINE:
                if (instance != null) {
                    if ("OPEN".equals(instance.a())) {
                        domain = "acs4miniapp.m.taobao.com";
                    } else {
                        String defaultHostInfo = instance.b().N.a(EnvModeEnum.ONLINE);
                        if ("guide-acs.m.taobao.com".equals(defaultHostInfo)) {
                            domain = "guide-acs4miniapp-inner.m.taobao.com";
                        } else {
                            domain = "acs4miniapp-inner.m.taobao.com";
                        }
                    }
                } else {
                    domain = "acs4miniapp-inner.m.taobao.com";
                }
                break;
            case PREPARE:
                if (instance != null && "OPEN".equals(instance.a())) {
                    domain = "acs4baichuan.wapa.taobao.com";
                } else {
                    domain = "guide-acs.wapa.taobao.com";
                }
                break;
            case TEST:
                domain = "";
                break;
            default:
                break;
        }
        return domain;
    }

    /**
     * 构建UserAgent
     */
    private String buildUserAgent(Context context) {
        // Builds "model(Android/release) group(package/version) Ariver/2.0", plus a space and the
        // custom userAgent when one is set. For example: "Pixel 5(Android/13)
        // G(com.example.app/1.0) Ariver/2.0". The context is used only for its package name.
        String version = RVProxy.get(RVEnvironmentService.class).getProductVersion();
        String model = Build.MODEL;
        String androidOsVersion = Build.VERSION.RELEASE;
        String androidDeviceBrand = Build.BRAND;
        String osType = "Android";
        String tag = "Ariver";
        String ariverVersion = "2.0";
        String packageName = context.getPackageName();
        String appGroup = RVProxy.get(IEnvProxy.class).getAppGroup();
        String customUserAgent = RVProxy.get(IEnvProxy.class).getEnvValue("userAgent");
        StringBuilder sb = new StringBuilder();
        sb.append(model).append("(").append(osType).append("/").append(androidOsVersion).append(") ")
                .append(appGroup).append("(").append(packageName).append("/").append(version).append(")")
                .append(" ").append(tag).append("/").append(ariverVersion);
        if (!TextUtils.isEmpty(customUserAgent)) {
            sb.append(" ").append(customUserAgent);
        }
        return sb.toString();
    }

    /**
     * Returns true only when the group_windmill_common config holds the exact string "true" for
     * openMtopDowngrade. A missing proxy, a missing or empty group, or any other value gives
     * false.
     */
    private boolean shouldDowngradeToHttp() {
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        if (configProxy != null) {
            Map<String, String> windmillCommonConfig = configProxy.getConfigsByGroup("group_windmill_common");
            if (windmillCommonConfig != null && !windmillCommonConfig.isEmpty()) {
                return "true".equals(windmillCommonConfig.get("openMtopDowngrade"));
            }
            return false;
        }
        return false;
    }

    /**
     * Matches the cloud-function invoke api by exact name; a null params object is not a match.
     */
    private boolean isCloudFunctionRequest(SendMtopParams sendMtopParams) {
        return sendMtopParams != null && TextUtils.equals(sendMtopParams.api, "mtop.miniapp.cloud.invoke.fc");
    }

    /**
     * Puts null errorCode and errorMsg tags, so success and failure stats have the same tag keys.
     * status 1 marks success.
     */
    private void reportCloudFunctionSuccess(String miniAppId, String fcName, String handler, double timeCost) {
        JSONObject tags = new JSONObject();
        tags.put("miniAppId", miniAppId);
        tags.put("fcName", fcName);
        tags.put("handler", handler);

        tags.put("errorCode", null);
        tags.put("errorMsg", null);

        JSONObject measures = new JSONObject();
        measures.put("timeCost", timeCost);
        measures.put("status", 1d);

        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver", "CloudFunction", tags, measures);
    }

    /**
     * Same tags and measures as the success stat, with the real error code and message and status
     * 0.
     */
    private void reportCloudFunctionFailure(String miniAppId, String fcName, String handler, String errorCode, String errorMsg, double timeCost) {
        JSONObject tags = new JSONObject();
        tags.put("miniAppId", miniAppId);
        tags.put("fcName", fcName);
        tags.put("handler", handler);

        tags.put("errorCode", errorCode);
        tags.put("errorMsg", errorMsg);

        JSONObject measures = new JSONObject();
        measures.put("timeCost", timeCost);
        measures.put("status", 0d);

        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver", "CloudFunction", tags, measures);
    }
}
