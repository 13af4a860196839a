/*
 * Carries out the engine's HTTP requests and file downloads through the network and download
 * libraries. httpRequest builds a synchronous request from the caller's headers, body and WebView
 * cookies and sends it through DegradableNetwork. It converts the reply and reports a count event
 * for success or failure, plus a monitor error for any non-200 reply. addDownload derives the
 * target file name and rejects names that contain a parent-directory segment. It then queues the
 * download with DownloadCore and relays the error and finish callbacks to the caller. Each method
 * except hasParentSegment first hands off to the static $ipChange hook when that hook is set.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.app.Application;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.e;
import anetwork.channel.h;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.extensions.MonitorTarget;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;
import app.media.HttpResponseConverter;

import com.alibaba.triver.alibaba.api.network.DataHandler;
import com.taobao.downloader.DownloadCore;

public class TriverTransportImpl implements RVTransportService {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.kernel.common.network.RVTransportService
    public RVHttpResponse httpRequest(RVHttpRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RVHttpResponse) ipChange.ipc$dispatch("httpRequest.(Lcom/alibaba/ariver/kernel/common/network/http/RVHttpRequest;)Lcom/alibaba/ariver/kernel/common/network/http/RVHttpResponse;", new Object[]{this, request});
        }
        // Start time for the duration that is logged and counted on a 200 reply.
        long currentTimeMillis = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request , url:" + request.getUrl());
        Application applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        Request networkRequest = new e(request.getUrl());
        networkRequest.setBizId("windmill");
        String method = request.getMethod();
        byte[] requestData = request.getRequestData();
        if (request.getHeaders() != null) {
            // Caller headers go in first, before the Accept-Language and Cookie headers that this
            // method adds itself.
            for (String headerName : request.getHeaders().keySet()) {
                networkRequest.addHeader(headerName, request.getHeaders().get(headerName));
            }
        }
        networkRequest.addHeader("Accept-Language", getAcceptLanguage());
        // A null or empty method falls back to GET.
        networkRequest.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
        networkRequest.setCharset("UTF-8");
        // Every request gets two retries and 15 second read and connect timeouts, whatever the
        // caller asked for.
        networkRequest.setRetryTime(2);
        networkRequest.setReadTimeout(15000);
        networkRequest.setConnectTimeout(15000);
        networkRequest.setExtProperty("KeepCustomCookie", "true");
        // Cookies come from the WebView CookieManager for this exact URL, so these requests carry
        // the same cookies as the app's web pages.
        networkRequest.addHeader("Cookie", CookieManager.getInstance().getCookie(request.getUrl()));
        // A body entry is set only for non-empty data, so a zero-length array sends no body.
        if (requestData != null && requestData.length > 0) {
            networkRequest.setBodyEntry(new ByteArrayEntry(requestData));
        }
        // syncSend waits for the reply on the calling thread, and this method returns only after
        // it arrives.
        h networkResponse = new DegradableNetwork(applicationContext).syncSend(networkRequest, null);
        // No reply at all is dispatched with count 2 and returns null. No monitor error is logged
        // for it.
        if (networkResponse == null) {
            ITriverCountDispatcherProxy.NetworkCount countDetail = new ITriverCountDispatcherProxy.NetworkCount();
            countDetail.type = 1;
            countDetail.count = 2;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(countDetail);
            return null;
        }
        // The reply is converted before the status check, so non-200 replies are still returned to
        // the caller as responses.
        RVHttpResponse rvResponse = HttpResponseConverter.convert(networkResponse);
        if (200 == networkResponse.getStatusCode()) {
            long duration = System.currentTimeMillis() - currentTimeMillis;
            RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request end, url:" + request.getUrl() + ", duration:" + duration);
            // On a 200 reply the same NetworkCount object is dispatched twice: first with count 1,
            // then with count 3 and the elapsed time, for example 230 ms.
            ITriverCountDispatcherProxy.NetworkCount countDetail = new ITriverCountDispatcherProxy.NetworkCount();
            countDetail.type = 1;
            countDetail.count = 1;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(countDetail);
            countDetail.count = 3;
            countDetail.duration = duration;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(countDetail);
        } else {
            // Any other status, 204 or 304 included, is reported to RVMonitor with the request URL
            // and the reply's statistic data. It is then dispatched with count 2, like a missing
            // reply.
            Map<String, Object> errorInfo = new HashMap<>();
            errorInfo.put("networkErrorUrl", request.getUrl());
            errorInfo.put("desc", networkResponse.getDesc());
            errorInfo.put("cacheTime", networkResponse.getStatisticData().cacheTime);
            errorInfo.put("connectionType", networkResponse.getStatisticData().connectionType);
            errorInfo.put("dataSpeed", networkResponse.getStatisticData().dataSpeed);
            errorInfo.put("host", networkResponse.getStatisticData().host);
            errorInfo.put("ip_port", networkResponse.getStatisticData().ip_port);
            errorInfo.put("isSSL", networkResponse.getStatisticData().isSSL);
            errorInfo.put("resultCode", networkResponse.getStatisticData().resultCode);
            errorInfo.put("rtt", networkResponse.getStatisticData().rtt);
            errorInfo.put("sendSize", networkResponse.getStatisticData().sendSize);
            errorInfo.put("totalSize", networkResponse.getStatisticData().totalSize);
            RVProxy.get(RVMonitor.class).error(MonitorTarget.current(), "RV_NETWORK_ERROR", String.valueOf(networkResponse.getStatusCode()), DataHandler.getStatusText(String.valueOf(networkResponse.getStatusCode())), null, errorInfo);
            RVProxy.get(RVMonitor.class).errorLog("Http", "[Http Error] " + String.valueOf(networkResponse.getStatusCode()) + ", " + String.valueOf(networkResponse.getStatusCode()), "Http", "", "", null);
            ITriverCountDispatcherProxy.NetworkCount countDetail = new ITriverCountDispatcherProxy.NetworkCount();
            countDetail.type = 1;
            countDetail.count = 2;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(countDetail);
        }
        return rvResponse;
    }

    @Override // com.alibaba.ariver.kernel.common.network.RVTransportService
    public void addDownload(final RVDownloadRequest request, final RVDownloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addDownload.(Lcom/alibaba/ariver/kernel/common/network/download/RVDownloadRequest;Lcom/alibaba/ariver/kernel/common/network/download/RVDownloadCallback;)V", new Object[]{this, request, callback});
            return;
        }
        // Captured so the finish callback can log the whole download time.
        final long currentTimeMillis = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "download request , url:" + request.getDownloadUrl());
        String fileSegment = "/";
        String downloadFileName = request.getDownloadFileName();
        if (downloadFileName == null || "".equals(downloadFileName.trim())) {
            // no file name given: use the last path segment of the url
            String downloadUrl = request.getDownloadUrl();
            fileSegment = downloadUrl.substring(request.getDownloadUrl().lastIndexOf(fileSegment));
        } else {
            // A given name is prefixed with a slash so that both branches yield a segment that
            // starts with a slash; for example, app.zip gives /app.zip.
            fileSegment = fileSegment + downloadFileName;
        }
        // This check runs before any path is built. A rejected name reaches the callback as code
        // -1, and nothing is queued.
        if (hasParentSegment(fileSegment)) {
            RVLogger.e(RVLogger.makeLogTag("TriverNetwork"), "download request rejected, invalid file name:" + fileSegment);
            if (callback != null) {
                callback.onFailed(request.getDownloadUrl(), -1, "invalid download file name");
            }
            return;
        }
        String combinePath = FileUtils.combinePath(request.getDownloadDir(), fileSegment);
        DownloadRequest downloadRequest = new DownloadRequest();
        // The file lands exactly at combinePath: its folder and its name.
        File saveFile = new File(combinePath);
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.url = request.getDownloadUrl();
        // The name and folder come from splitting the combined path. If it is dir/sub/app.zip, the
        // item name is app.zip and fileStorePath below is dir/sub.
        downloadItem.name = saveFile.getName();
        downloadRequest.downloadList.add(downloadItem);
        downloadRequest.downloadParam.bizId = "triver";
        downloadRequest.downloadParam.fileStorePath = saveFile.getParent();
        // Only non-urgent downloads are set to priority 0. Urgent ones keep the default priority
        // of DownloadParam.
        if (!request.isUrgentResource()) {
            downloadRequest.downloadParam.priority = 0;
        }
        // Only the error and per-file finish events reach the caller. Progress, state,
        // network-limit and overall-finish events do nothing unless $ipChange is set.
        DownloadCore.getInstance().download(downloadRequest, new DownloadListener() { // from class: com.alibaba.triver.kit.alibaba.proxy.TriverTransportImpl.1
            public static transient volatile IpChange $ipChange;

            @Override // app.media.DownloadListener
            public void onDownloadError(String url, int errorCode, String message) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDownloadError.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, url, new Integer(errorCode), message});
                } else {
                    // With a null callback, download errors are dropped silently.
                    RVDownloadCallback downloadCallback = callback;
                    if (downloadCallback == null) {
                        return;
                    }
                    downloadCallback.onFailed(url, errorCode, message);
                }
            }

            @Override // app.media.DownloadListener
            public void onDownloadProgress(int progress) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDownloadProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }

            @Override // app.media.DownloadListener
            public void onFinish(boolean success) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFinish.(Z)V", new Object[]{this, new Boolean(success)});
                }
            }

            @Override // app.media.DownloadListener
            public void onDownloadFinish(String url, String filePath) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDownloadFinish.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, filePath});
                    return;
                }
                // The caller receives the path that the downloader reports for the file.
                RVDownloadCallback downloadCallback = callback;
                if (downloadCallback != null) {
                    downloadCallback.onFinish(filePath);
                }
                // The duration is measured after the callback returns, so it includes the time
                // spent in the caller's onFinish.
                long duration = System.currentTimeMillis() - currentTimeMillis;
                RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "download request end, url:" + request.getDownloadUrl() + ", duration:" + duration);
            }

            @Override // app.media.DownloadListener
            public void onDownloadStateChange(String url, boolean state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDownloadStateChange.(Ljava/lang/String;Z)V", new Object[]{this, url, new Boolean(state)});
                }
            }

            @Override // app.media.DownloadListener
            public void onNetworkLimit(int limit, DownloadParam networkState, DownloadListener.NetworkLimitCallback networkLimitReason) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onNetworkLimit.(ILtb/cer;Ltb/cen$a;)V", new Object[]{this, new Integer(limit), networkState, networkLimitReason});
                }
            }
        });
    }

    /**
     * Splits on both slash and backslash and returns true only for a segment that is exactly "..".
     * So /a/../b and /..\x are caught, while /... and /a..b pass. Empty segments from leading or
     * doubled slashes do not match.
     */
    private static boolean hasParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private String getAcceptLanguage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        try {
            // On API 24 and above the first entry of the user's locale list is used. Older
            // versions use the default locale.
            Locale locale = Build.VERSION.SDK_INT >= 24 ? LocaleList.getDefault().get(0) : Locale.getDefault();
            String language = locale.getLanguage();
            StringBuilder sb = new StringBuilder();
            sb.append(language);
            sb.append("-");
            sb.append(locale.getCountry());
            // Example: locale zh_CN gives zh-CN,zh;q=0.8 before the English suffix is added. A
            // locale without a country gives a trailing dash, as in en-,en;q=0.8.
            String acceptLanguage = sb.toString() + "," + locale.getLanguage() + ";q=0.8";
            if ("zh".equals(locale.getLanguage())) {
                return acceptLanguage + ",en-US;q=0.5,en;q=0.3";
            }
            return acceptLanguage + ",en-US;q=0.5,en;q=0.3";
        } catch (Exception ignored) {
            // Any exception while reading the locale falls back to this fixed Chinese-first value
            // with the same English suffix.
            return "zh-CN,zh;q=0.8" + ",en-US;q=0.5,en;q=0.3";
        }
    }
}
