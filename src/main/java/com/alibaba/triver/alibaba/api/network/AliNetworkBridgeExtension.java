/*
 * Serves the mini-app bridge's network actions (HTTP requests, file downloads, multipart uploads
 * and arup-style uploads) by checking the bridge parameters and handing the real I/O to
 * NetworkApi. For requests, sendRequest normalizes the headers and may announce the request to a
 * remote-debug console under a numbered message id. It then passes a callback that routes the raw
 * result into handleResponse. handleResponse reshapes that result into the JSON the page receives
 * and reports timing and outcome to flow logs and alarm tracking. Downloads whose url carries
 * inline Base64 content are written straight to the app's external cache instead of going to the
 * network, and finalizing the extension clears the shared prefetch response cache.
 */
package com.alibaba.triver.alibaba.api.network;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.jsapi.network.NetworkBridgeExtension;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.remotedebug.utils.RemoteDebugMessageUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.basic.proxy.ILogNetworkPoint;
import com.alibaba.triver.kit.api.common.DomainWhitelistUtils;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.prefetch.http.HttpPrefetchManager;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.OrangeController;

/**
 * Builds on the base network bridge extension. Every method here first checks the static $ipChange
 * hook. When that hook is set, the method forwards itself and its arguments to the hook and skips
 * the rest of its own body.
 */
public class AliNetworkBridgeExtension extends NetworkBridgeExtension {

    /**
     * Source of remote-debug message ids. It advances only inside the remote-debug branch of
     * sendRequest, and the id pairs a console request message with the later response or error
     * message for the same call.
     */
    private volatile AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Static hook read at the top of each method. When it is non-null, the method's work is handed
     * to it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Handle network response
     */
    private void handleResponse(String url,
                                Object obj,
                                BridgeCallback callback,
                                String logItem,
                                long startTime,
                                Page page,
                                boolean ebPrefetch,
                                int msgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Ljava/lang/String;JLcom/alibaba/ariver/app/api/Page;ZI)V", new Object[]{this, url, obj, callback, logItem, new Long(startTime), page, new Boolean(ebPrefetch), new Integer(msgId)});
            return;
        }
        // When the page or its app is missing, nothing is sent through the callback, not even an
        // error.
        if (page != null && page.getApp() != null) {
            App app = page.getApp();
            // Anything that is not a Map, null included, is reported to the page as bridge error
            // 12 with the fixed parse-failure status.
            if (obj == null || !(obj instanceof Map)) {
                String result = "PARSE_RESPONSE_FAILED";
                Map<String, String> exceptionMap = new HashMap<>();
                exceptionMap.put("status", result);
                callback.sendBridgeResponse(new BridgeResponse.Error(12, "Error"));
                // ebPrefetch suppresses flow logging and alarm tracking, so only page-issued
                // requests count toward the success and failure statistics.
                if (!ebPrefetch) {
                    RVProxy.get(RVMonitor.class).flowLog("HTTP_REQUEST_FAILED", logItem + "____TimeCost=" + (System.currentTimeMillis() - startTime) + "____ErrorCode=12" + "____ErrorMsg=" + result, "Api", app.getAppId(), null, null);
                    trackFailure(url, page, System.currentTimeMillis() - startTime, "12", result);
                }
                return;
            }
            Map<String, Object> maps = (Map<String, Object>) obj;
            // Success only when an "ok" key exists and holds true. A missing "ok" key falls
            // through to the error branch, exactly like ok=false.
            if (!(maps.containsKey("ok") ? !((Boolean) maps.get("ok")).booleanValue() : true)) {
                JSONObject realResult = new JSONObject();
                // Normalizes the payload so the page gets either a string or bytes. JSON objects
                // and arrays are serialized, String and byte[] pass through, and other objects use
                // toString(). Null stays null, since instanceof is false for null. For example, a
                // JSONObject {"a":1} is sent as the text {"a":1}.
                Object dataObject = maps.get("data");
                if (dataObject instanceof JSONObject) {
                    dataObject = ((JSONObject) dataObject).toJSONString();
                } else if (dataObject instanceof JSONArray) {
                    dataObject = ((JSONArray) dataObject).toJSONString();
                } else if (!(dataObject instanceof String) && !(dataObject instanceof byte[])) {
                    if (dataObject instanceof Object) {
                        dataObject = dataObject.toString();
                    } else {
                        dataObject = null;
                    }
                }
                realResult.put("data", dataObject);
                realResult.put("headers", maps.get("headers"));
                realResult.put("status", maps.get("status"));
                callback.sendJSONResponse(realResult);
                if (!ebPrefetch) {
                    RVProxy.get(RVMonitor.class).flowLog("HTTP_REQUEST_SUCCESS", logItem + "____TimeCost=" + (System.currentTimeMillis() - startTime) + "____status=" + maps.get("status"), "Api", app.getAppId(), null, null);
                    trackSuccess(url, page, System.currentTimeMillis() - startTime);
                    try {
                        // The remote-debug response reuses msgId from sendRequest so the console
                        // can match it to the request it logged, and it mirrors the normalized
                        // data as bytes. Any exception here is only logged, because the page's
                        // callback has already been answered.
                        if (TriverUtils.isRemoteDebug(app)) {
                            RemoteDebugMessageUtils.sendNetworkResponse(page, (Map<String, String>) maps.get("headers"), url, (Integer) maps.get("status"), String.valueOf(maps.get("statusText")), String.valueOf(msgId), dataObject != null ? dataObject.toString().getBytes() : null);
                        }
                    } catch (Exception e) {
                        RVLogger.e("AliNetworkBridgeExtension", "VConsole submitHttpResponse exception:", e);
                    }
                }
                // The network-cost hook sits outside the ebPrefetch check, so it runs for prefetch
                // requests too, and only when such a proxy is registered.
                if (RVProxy.get(ILogNetworkPoint.class) != null) {
                    RVProxy.get(ILogNetworkPoint.class).onHttpRequestCost(url, app, System.currentTimeMillis() - startTime);
                }
                return;
            }
            // Status and statusText are stringified, so a missing key becomes the text "null". The
            // page sees error 12 with the status appended; for example, status 404 gives the
            // message "Error404".
            String error = String.valueOf(maps.get("status"));
            String errorMessage = String.valueOf(maps.get("statusText"));
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "Error" + error));
            if (!ebPrefetch) {
                RVProxy.get(RVMonitor.class).flowLog("HTTP_REQUEST_FAILED", logItem + "____TimeCost=" + (System.currentTimeMillis() - startTime) + "____ErrorCode=" + error, "Api", app.getAppId(), null, null);
                trackFailure(url, page, System.currentTimeMillis() - startTime, error, errorMessage);
            }
            try {
                // Unlike the success path, the remote-debug error is sent even for prefetch calls.
                // Integer.valueOf throws on a non-numeric status such as "null", and the catch
                // below logs that.
                if (TriverUtils.isRemoteDebug(app)) {
                    RemoteDebugMessageUtils.sendNetworkError(page, url, Integer.valueOf(error), errorMessage, String.valueOf(msgId));
                }
            } catch (Exception e) {
                RVLogger.e("AliNetworkBridgeExtension", "VConsole sendNetworkError exception:", e);
            }
        }
    }

    /**
     * Reports a successful request as a positive alarm under "Triver"/"http". The JSON context
     * holds the time cost and URL, and adds the app id, versions, template id and biz types when
     * the app has an AppModel.
     */
    private void trackSuccess(String url, Page page, long timeCost) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/ariver/app/api/Page;J)V", new Object[]{this, url, page, new Long(timeCost)});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timeCost", timeCost);
        jsonObject.put("url", url);
        // If the page, its app or its AppModel is absent, this whole block is skipped and the
        // context holds only timeCost and url.
        if (page != null && page.getApp() != null && page.getApp().getData(AppModel.class) != null) {
            jsonObject.put("miniAppId", page.getApp().getAppId());
            jsonObject.put("deployVersion", page.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            jsonObject.put("developerVersion", page.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if (page.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig() != null) {
                jsonObject.put("templateId", page.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if (page.getApp().getData(AppModel.class).getExtendInfos() != null) {
                // String.valueOf on a missing integer gives the text "null", so bizType and
                // subBizType are always strings whenever extendInfos exists.
                jsonObject.put("bizType", String.valueOf(page.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                jsonObject.put("subBizType", String.valueOf(page.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true, "Triver", "http", null, null, jsonObject.toString());
    }

    /**
     * Builds the same context JSON as trackSuccess, but the alarm is flagged false and carries the
     * error code and message. For example, it receives "12" with the parse-failure status, or an
     * HTTP status with its status text.
     */
    private void trackFailure(String url, Page page, long timeCost, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/ariver/app/api/Page;JLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, page, new Long(timeCost), errorCode, errorMsg});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timeCost", timeCost);
        jsonObject.put("url", url);
        if (page != null && page.getApp() != null && page.getApp().getData(AppModel.class) != null) {
            jsonObject.put("miniAppId", page.getApp().getAppId());
            jsonObject.put("deployVersion", page.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            jsonObject.put("developerVersion", page.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if (page.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig() != null) {
                jsonObject.put("templateId", page.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if (page.getApp().getData(AppModel.class).getExtendInfos() != null) {
                jsonObject.put("bizType", String.valueOf(page.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                jsonObject.put("subBizType", String.valueOf(page.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "Triver", "http", errorCode, errorMsg, jsonObject.toString());
    }

    /**
     * Bridge action "httpRequest". It passes every parameter unchanged to sendRequest; isPrefetch
     * marks calls whose outcome is kept out of flow logs and alarms.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void httpRequest(@BindingNode(App.class) App app, @BindingNode(Page.class) Page page, @BindingParam(name = {"url"}) String url, @BindingParam(name = {"headers"}) Object headersObj, @BindingParam(name = {"method"}) String method, @BindingParam(name = {"data"}) String data, @BindingParam(name = {"timeout"}) float timeout, @BindingParam(name = {"dataType"}) String dataType, @BindingParam({"__appxDomain"}) String serviceDomain, @BindingParam({"isPrefetch"}) boolean isPrefetch, @BindingCallback BridgeCallback callback) {
        IpChange httpRequest = $ipChange;
        if (httpRequest != null && httpRequest instanceof IpChange) {
            httpRequest.ipc$dispatch("httpRequest.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/app/api/Page;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;FLjava/lang/String;Ljava/lang/String;ZLcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, app, page, url, headersObj, method, data, new Float(timeout), dataType, serviceDomain, new Boolean(isPrefetch), callback});
            return;
        }
        sendRequest(app, page, serviceDomain, url, headersObj, method, data, timeout, dataType, callback, isPrefetch);
    }


    /**
     * Bridge action "request". It forwards exactly as httpRequest does, so both action names
     * behave the same.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void request(@BindingNode(App.class) App app, @BindingNode(Page.class) Page page, @BindingParam(name = {"url"}) String url, @BindingParam(name = {"headers"}) Object headersObj, @BindingParam(name = {"method"}) String method, @BindingParam(name = {"data"}) String data, @BindingParam(name = {"timeout"}) float timeout, @BindingParam(name = {"dataType"}) String dataType, @BindingParam({"__appxDomain"}) String serviceDomain, @BindingParam(name = {"isPrefetch"}) boolean isPrefetch, @BindingCallback BridgeCallback callback) {
        IpChange request = $ipChange;
        if (request != null && request instanceof IpChange) {
            request.ipc$dispatch("request.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/app/api/Page;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;FLjava/lang/String;Ljava/lang/String;ZLcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, app, page, url, headersObj, method, data, new Float(timeout), dataType, serviceDomain, new Boolean(isPrefetch), callback});
            return;
        }
        sendRequest(app, page, serviceDomain, url, headersObj, method, data, timeout, dataType, callback, isPrefetch);
    }

    /**
     * The log line and start time are built before the asynchronous call so that handleResponse
     * measures the full round trip from this point to the result. url, callback, page and the
     * prefetch flag are captured by the anonymous callback.
     */
    private void sendRequest(App app, Page page, String serviceDomain, String url, Object headersObj, String method, String data, float timeout, String dataType, BridgeCallback callback, boolean isPrefetch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/app/api/Page;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;FLjava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Z)V", new Object[]{this, app, page, serviceDomain, url, headersObj, method, data, new Float(timeout), dataType, callback, new Boolean(isPrefetch)});
            return;
        }
        String log = " url = [" + url + "], headers = [" + headersObj + "], method = [" + method + "], data = [" + data + "], timeout = [" + timeout + "], dataType = [" + dataType + "]";
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject paramJson = null;
        // Headers arrive either as one object, used as-is, or as an array of objects merged into
        // one; any other type leaves paramJson null. When merging, later entries overwrite earlier
        // keys, so [{"a":"1"},{"a":"2","b":"3"}] becomes {"a":"2","b":"3"}.
        if (headersObj instanceof JSONObject) {
            paramJson = (JSONObject) headersObj;
        } else if (headersObj instanceof JSONArray) {
            JSONArray headerValues = (JSONArray) headersObj;
            paramJson = new JSONObject();
            for (int i = 0; i < headerValues.size(); i++) {
                JSONObject headerValue = headerValues.getJSONObject(i);
                Iterator it = headerValue.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry next = (Map.Entry) it.next();
                    paramJson.put((String) next.getKey(), next.getValue());
                }
            }
        }
        String appId = app.getAppId();
        // Without remote debugging, the id is just the counter's current value and the counter is
        // not advanced, so such requests can share an id.
        int debugMsgId = requestCounter.get();
        if (TriverUtils.isRemoteDebug(app)) {
            // The class-wide lock serializes id allocation and the console message across all
            // instances. Header values are turned into strings, and null becomes an empty string.
            synchronized (AliNetworkBridgeExtension.class) {
                Map<String, String> map = new HashMap<>();
                if (paramJson != null) {
                    for (String key : paramJson.keySet()) {
                        Object value = paramJson.get(key);
                        String v = "";
                        if (value != null) {
                            if (value instanceof String) {
                                v = (String) value;
                            } else {
                                v = value.toString();
                            }
                        }
                        map.put(key, v);
                    }
                }
                try {
                    // Increment-then-read: the first remote-debug request through an instance gets
                    // id 1.
                    debugMsgId = requestCounter.addAndGet(1);
                    RemoteDebugMessageUtils.sendNetworkRequest(page, map, method, url, String.valueOf(debugMsgId), data);
                } catch (Exception e) {
                    RVLogger.e("AliNetworkBridgeExtension", "VConsole sendNetworkRequest exception:", e);
                }
            }
        }
        // Copied into a final local so the anonymous callback can capture it.
        final int msgId = debugMsgId;
        // NetworkApi also receives the page and the prefetch flag. Whatever it delivers to
        // onResult, null included, is judged by handleResponse.
        NetworkApi.request(appId, serviceDomain, url, paramJson, method, data, timeout, dataType, new NetworkApi.ResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.alibaba.triver.alibaba.api.network.NetworkApi.ResultCallback
            public void onResult(Object obj) {
                IpChange onResult = $ipChange;
                if (onResult != null && onResult instanceof IpChange) {
                    onResult.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
                    return;
                }
                handleResponse(url, obj, callback, log, currentTimeMillis, page, isPrefetch, msgId);
            }
        }, page, isPrefetch);
    }

    private boolean isHttpUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        }
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            return false;
        }
        return true;
    }

    /**
     * Bridge action "downloadFile". When the url carries Base64 content, that content is stored
     * locally and returned as an ap file path. Otherwise the download goes to NetworkApi after the
     * optional domain check. Error 12 covers missing input, context or storage; error 13 covers
     * write failures and rejected domains.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void downloadFile(@BindingApiContext(required = true) ApiContext apiContext, @BindingNode(App.class) App app, @BindingParam(name = {"url"}) String url, @BindingCallback BridgeCallback callback, @BindingParam({"__appxDomain"}) String serviceDomain, @BindingParam(name = {"header"}) JSONObject header) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("downloadFile.(Lcom/alibaba/ariver/engine/api/bridge/model/ApiContext;Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, apiContext, app, url, callback, serviceDomain, header});
            return;
        }
        Activity activity = apiContext.getActivity();
        byte[] content = null;
        if (TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "Url null"));
            return;
        }
        if (activity == null) {
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "Context empty"));
            return;
        }
        try {
            // With the remote switch on, every url that is not http(s) is treated as Base64. With
            // it off, only strings that CommonUtils recognizes as Base64 are decoded. Flag 0
            // selects the default alphabet. Decoding errors are swallowed and leave content null,
            // so the url takes the network path.
            if (OrangeController.isDownloadMd5Enabled()) {
                if (!isHttpUrl(url)) {
                    content = Base64.decode(url, 0);
                }
            } else if (CommonUtils.isBase64(url)) {
                content = Base64.decode(url, 0);
            }
        } catch (Throwable th) {
        }
        if (content != null) {
            // Files go under <external cache>/ariver/<appId>. Without external storage, the call
            // fails with error 12 instead of using another location.
            File externalCacheDir = activity.getApplicationContext().getExternalCacheDir();
            if (externalCacheDir == null) {
                callback.sendBridgeResponse(new BridgeResponse.Error(12, "External storage unavailable"));
                return;
            }
            String path = externalCacheDir.getAbsolutePath() + File.separator + "ariver" + File.separator + app.getAppId();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name joins the thread's CPU time in milliseconds with a random UUID. The
            // existence check removes any clash before createNewFile.
            File f = new File(dir, String.valueOf(SystemClock.currentThreadTimeMillis()) + "_" + UUID.randomUUID());
            if (f.exists()) {
                f.delete();
            }
            try {
                f.createNewFile();
                // The inner finally closes the FileOutputStream even when writing throws. On
                // success, bos.close() has already closed it and the second close has no effect.
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    bos.write(content);
                    bos.flush();
                    bos.close();
                } finally {
                    fos.close();
                }
                JSONObject result = new JSONObject();
                // The page receives an ap-style path derived from the real file path, not the
                // filesystem path itself.
                result.put("apFilePath", FileUtils.filePathToApUrl(f.getPath(), ""));
                callback.sendJSONResponse(result);
                return;
            } catch (Exception e) {
                RVLogger.e("downloadFile writeString2LocalFile", e);
                callback.sendBridgeResponse(new BridgeResponse.Error(13, "write fail"));
                return;
            }
        } else if (!PrefetchUrlUtils.isDomainCheckEnabled(app) || DomainWhitelistUtils.isInWhitelist(url, app, serviceDomain)) {
            NetworkApi.downloadFile(activity, url, callback, app.getAppId(), header);
        } else {
            callback.sendBridgeResponse(new BridgeResponse.Error(13, "please insure your url  is in domain whitelist"));
        }
    }

    /**
     * Bridge action "uploadFile". It checks the file and the target, then hands a multipart upload
     * to NetworkApi, which answers the callback. localId is the fallback when filePath is empty;
     * if both are empty, the result is error 11.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void uploadFile(
            @BindingApiContext(required = true) ApiContext apiContext,
            @BindingNode(App.class) App app,
            @BindingParam(name = "url") String url,
            @BindingParam(name = "filePath") String filePath,
            @BindingParam(name = "localId") String localId,
            @BindingParam(name = "name") String name,
            @BindingParam(name = "type") String type,
            @BindingParam(name = "header") JSONObject header,
            @BindingParam(name = "formData") JSONObject formData,
            @BindingCallback BridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("uploadFile.(Lcom/alibaba/ariver/engine/api/bridge/model/ApiContext;Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, apiContext, app, url, filePath, localId, name, type, header, formData, callback});
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = localId;
        }
        if (TextUtils.isEmpty(filePath)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(11, "filePath null"));
            RVLogger.e("UploadFile filePath null");
            return;
        }
        // The ap path is mapped back to a filesystem path, which must contain a dot:
        // "/x/photo.jpg" splits into 2 parts and passes, while "/x/photo" gives 1 part and is
        // rejected. A missing type or url also gives error 12.
        String filePathTemp = FileUtils.apUrlToFilePath(filePath);
        if ((TextUtils.isEmpty(filePathTemp) || filePathTemp.split("\\.").length < 2) || TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "arguments error"));
            RVLogger.e("UploadFile arguments error");
            return;
        }
        // The upload needs an Activity. If the app's context is any other Context, the call gets
        // error 12.
        Context context = app.getAppContext().getContext();
        if (context instanceof Activity) {
            NetworkApi.uploadFileMultipart((Activity) context, callback, formData, filePathTemp, name, type, url, header);
            return;
        }
        callback.sendBridgeResponse(new BridgeResponse.Error(12, "App context not Activity"));
        RVLogger.e("UploadFile App context not Activity");
    }

    /**
     * Bridge action "arupUploadFile". Only filePath is checked; the resolved path, xArupMeta and
     * bizType go to NetworkApi.uploadFile. It is written as an if/else chain, so the hook branch
     * ends the method without a return.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void arupUploadFile(@BindingApiContext(required = true) ApiContext apiContext, @BindingNode(App.class) App app, @BindingParam(name = "filePath") String filePath, @BindingParam(name = "fileName") String fileName, @BindingParam(name = "bizType") String bizType, @BindingParam(name = "xArupMeta") JSONObject xArupMeta, @BindingCallback BridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("arupUploadFile.(Lcom/alibaba/ariver/engine/api/bridge/model/ApiContext;Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, apiContext, app, filePath, fileName, bizType, xArupMeta, callback});
        } else if (TextUtils.isEmpty(filePath)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(11, "filePath null"));
            RVLogger.e("ArupUploadFile filePath null");
        } else {
            String filePathTemp = FileUtils.apUrlToFilePath(filePath);
            Context context = app.getAppContext().getContext();
            if (context instanceof Activity) {
                NetworkApi.uploadFile((Activity) context, callback, filePathTemp, xArupMeta, bizType);
                return;
            }
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "App context not Activity"));
            RVLogger.e("ArupUploadFile App context not Activity");
        }
    }

    /**
     * Runs the parent cleanup first, then empties the static prefetch response cache held by
     * HttpPrefetchManager, so prefetched HTTP responses are dropped when this extension is
     * finalized.
     */
    @Override // com.alibaba.ariver.jsapi.network.NetworkBridgeExtension
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
            return;
        }
        super.onFinalized();
        HttpPrefetchManager.HttpResponseCache.clear();
    }
}
