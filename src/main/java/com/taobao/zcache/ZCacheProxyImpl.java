/*
 * Adapts the cache core's host callbacks to the app: it sends network requests and downloads,
 * reports network status, routes log lines, passes update events to listeners and forwards
 * monitoring points. init builds the single shared core and passes it a new instance of this
 * class, and getCacheCore returns that core afterward. sendRequest picks one of three request
 * paths based on a remote config switch and on whether a temp file path is set. Every path reports
 * its outcome through the ResultCallback it was given.
 */
package com.taobao.zcache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.zcache.core.IZCacheCore;
import com.taobao.zcache.core.IZCacheProxy;
import com.taobao.zcache.core.LogLevel;
import com.taobao.zcache.core.NetworkStatus;
import com.taobao.zcache.core.ProxyRequest;
import com.taobao.zcache.core.ResultCallback;
import com.taobao.zcache.core.ZCacheCoreWrapper;
import com.taobao.zcache.network.HttpClient;
import com.taobao.zcache.network.NetworkRequest;
import com.taobao.zcache.network.NetworkResponse2;
import com.taobao.zcache.network.NetworkSender;
import com.taobao.zcache.network.NetworkUtils;
import com.taobao.zcache.network.BaseResponseCallback;

import app.media.AppLogger3;
import app.media.AppMonitorStats;
import app.media.Downloader;
import app.media.StatReporter2;
import app.media.UpdateCallback;
import app.media.UpdateListenerHolder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class ZCacheProxyImpl implements IZCacheProxy {
    /**
     * Set once by init and stays false if the process name could not be found.
     */
    private static boolean mainProcess = false;
    private static IZCacheCore cacheCore;

    /**
     * Only the first call with a non-null context builds the core, so later calls change neither
     * field; the process counts as main when its name equals the package name.
     */
    public static void init(Context context) {
        if (context != null && cacheCore == null) {
            mainProcess = TextUtils.equals(getProcessName(context), context.getPackageName());
            cacheCore = new ZCacheCoreWrapper(new ZCacheProxyImpl(), context);
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * Finds this pid among the running processes and returns null when there is no match or when
     * any exception is thrown, for example a null process list.
     */
    private static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        return null;
    }

    public static IZCacheCore getCacheCore() {
        return cacheCore;
    }

    public boolean isNewDownloadEnabled() {
        try {
            // The config default is "1", so the new path stays on unless the switch is set to
            // another value.
            return TextUtils.equals("1", OrangeConfig.getInstance().getConfig("ZCache", "useNewDownload", "1"));
        } catch (NoClassDefFoundError e) {
            // If the config library is absent at runtime, the new download path is used.
            return true;
        }
    }

    @Override
    public void sendRequest(ProxyRequest req, final ResultCallback callback) {
        if (isNewDownloadEnabled()) {
            NetworkSender.send(req, callback);
        } else {
            final String url = req.url;
            int timeout = req.timeout;
            HashMap<String, String> headers = req.header;

            // A non-empty temp file path means a file download; no body is returned, and an error
            // is passed only when errType is non-zero.
            if (!TextUtils.isEmpty(req.tempFilePath)) {
                Downloader downloader = new Downloader(url, new UpdateCallback() {
                    @Override
                    public void onUpdate(String module, String requestType, Map<String, String> params, int errorCode, int errType, String errorMsg) {
                        Error error = null;
                        if (errType != 0) {
                            error = new Error(errType, errorMsg);
                        }
                        callback.onResult(errorCode, error, null);
                    }
                });
                downloader.setHeaders(headers);
                // Request timeouts are in seconds and are converted to milliseconds here, so 10
                // becomes 10000.
                downloader.setTimeout(timeout * 1000);
                downloader.setUrl(url);
                downloader.setDestPath(req.tempFilePath);
                downloader.start();
                return;
            }

            // The URL is only checked after the download branch, so an empty URL reaches the
            // callback as status 0 with error 1001.
            if (TextUtils.isEmpty(url)) {
                callback.onResult(0, new Error(1001, "request \"" + url + "\" invalid URL"), null);
                return;
            }

            NetworkRequest request = new NetworkRequest(url);
            request.setTimeout(timeout * 1000);
            request.setHeaders(headers);

            HttpClient.getInstance().send(request, new BaseResponseCallback<NetworkResponse2>() {
                @Override
                public void onSuccess(NetworkResponse2 data, int statusCode) {
                    // With a body, the status comes from the response object and the bytes are
                    // decoded as UTF-8; without a body, the statusCode argument is reported
                    // instead.
                    if (data != null && data.getData() != null) {
                        try {
                            String content = new String(data.getData(), "utf-8");
                            callback.onResult(data.getStatusCode(), null, content);
                        } catch (UnsupportedEncodingException e) {
                            callback.onResult(data.getStatusCode(), new Error(1007, "Unsupported encoding utf-8"), null);
                        }
                    } else {
                        callback.onResult(statusCode, null, null);
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    super.onFailure(error, msg);
                    // Failures report status 0 along with the failure code and message.
                    callback.onResult(0, new Error(error, msg), null);
                }
            });
        }
    }

    @Override
    public NetworkStatus networkStatus() {
        return NetworkUtils.getNetworkStatus();
    }

    @Override
    public void log(LogLevel level, String moduleName, String log) {
        // Error, Warn and Info all log through error-level helpers, and any level without a case
        // here is dropped.
        switch (level) {
            case Error:
                AppLogger3.logErrorSafe(moduleName, log);
                break;
            case Warn:
                AppLogger3.logErrorTlog(moduleName, log);
                break;
            case Info:
                AppLogger3.logError(moduleName, log);
                break;
            case Debug:
                AppLogger3.logDebug(moduleName, log);
                break;
            case Verbose:
                AppLogger3.logVerbose(moduleName, log);
                break;
        }
    }

    @Override
    public void onFirstUpdateQueueFinished(int count) {
        // The listener is notified only when one has been registered.
        if (UpdateListenerHolder.getInstance().getListener() != null) {
            UpdateListenerHolder.getInstance().getListener().firstUpdateCount(count);
        }
    }

    @Override
    public void onPackUpdated(String pkgName) {
        PackUpdateNotifier.notifyFinished(pkgName);
    }

    @Override
    public void commitMonitor(String point, Map<String, String> dimension, Map<String, Double> measure) {
        // An empty point is dropped entirely; otherwise the metric always goes to AppMonitorStats,
        // even when no core is available.
        if (TextUtils.isEmpty(point)) {
            return;
        }

        AppMonitorStats.commitMetric(point, dimension, measure);

        StatReporter2 core = ZCacheInitHelper.getCore();
        if (core == null) {
            return;
        }
        // Only these two point names are also sent to the core, and each has its own stat method.
        if (TextUtils.equals("ZCache.AppVisit", point)) {
            core.commitStat(dimension, measure);
        } else if (TextUtils.equals("ZCache.AppUpdate", point)) {
            core.commitUpdateStat(dimension, measure);
        }

    }
}
