/*
 * Static helpers send failure alarms and timing stats to the monitoring library and custom hit
 * events to the analytics tracker, all under fixed module and page names. Failure reports pass
 * codes equal to the KEY_ERROR_CODE constants, written as literals. sendPageHit builds its event
 * key from the page and button names through buildPageKey and toButtonName. sendCustomHit passes
 * its first argument as the key unchanged.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

/**
 * 数据上报
 */

public final class MonitorReporter3 {
    /**
     * The parse point and the parse measure share the same string value.
     */
    public static final String KEY_POINT_PARSE = "parseData";  // 解析环节
    public static final String KEY_MEASURE_PARSE = "parseData";// 解析耗时
    public static final String KEY_POINT_REQUEST = "request"; // 请求环节

    public static final String KEY_WRITE_CACHE_ERROR = "writeCacheError"; // 缓存写入失败

    public static final String KEY_INVALID_ACTIVITY = "invalid_activity";

    public static final String KEY_ACTIVATE_ACTIVITY = "activate_activity"; // 触发器变更的 activity

// 错误代码
    public static final String KEY_ERROR_CODE_REQUEST_FAILED = "-150"; // 请求失败
    public static final String KEY_ERROR_CODE_PARSE_FAILED = "-151"; // 解析失败
    public static final String KEY_ERROR_CODE_DOWNLOAD_FAILED = "-152"; // 下载失败




    /**
     * The caller's error text is sent as the failure message.
     */
    public static void reportRequestFailed(String error) {
        // 网络请求/返回错误
        AppMonitor.Alarm.commitFail("tmallAndroid", "failureMonitor", "-150", error);

    }

    public static void reportParseFailed() {
        // 解析数据错误
        AppMonitor.Alarm.commitFail("tmallAndroid", "failureMonitor", "-151", "");
    }

    public static void reportDownloadFailed() {
        // 文件下载错误
        AppMonitor.Alarm.commitFail("tmallAndroid", "failureMonitor", "-152", "");
    }



    public static void beginStat(String event, String measure) {
        AppMonitor.Stat.begin("tmallAndroid", event, measure);
    }

    public static void endStat(String event, String measure) {
        AppMonitor.Stat.end("tmallAndroid", event, measure);
    }

    public static void sendPageHit(String buttonName, HashMap<String, String> args) {
        String pageName= "Page_artisan";
        // For "file_download_success", toButtonName gives "Button-file_download_success".
        // buildPageKey then prefixes "Page_artisan_", giving the key
        // "Page_artisan_Button-file_download_success".
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, 19999,
                buildPageKey(pageName, toButtonName(buttonName)), null, null, args);


        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

    }

    public static void sendCustomHit(String arg, String eventId, String page, HashMap<String, String> args) {
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Page_artisan", 19999,
                arg, eventId, page, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Reports a download as one of two button hits, with the URL as the only argument.
     */
    public static void reportDownload(String url, boolean success) {
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url);
        if (success) {
            sendPageHit("file_download_success", args);
        } else {
            sendPageHit("file_download_failed", args);
        }
    }
//---------------------util-------------------------

    /**
     * 拼接事件的key
     */
    private static String buildPageKey(String sceneName, String buttonName) {
        // An empty scene becomes "Page_UNKNOWN". A scene without the "Page_" prefix gets it added,
        // and "_" is always appended before the button name is joined.
        if (TextUtils.isEmpty(sceneName)) sceneName = "Page_UNKNOWN";
        String key = joinWithOrder(buttonName, (sceneName.startsWith("Page_") ? sceneName : joinWithOrder(sceneName, "Page_", 1)) + "_", 1);
        return key;
    }

    /**
     * 拼接字符串
     */
    private static String joinWithOrder(String sceneId, String otherId, int order) {
        // Any empty part yields "unknown", so an empty button name produces the key "unknown".
        // Order 0 puts sceneId first, order 1 puts otherId first, and any other order returns an
        // empty string.
        if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(otherId)) {
            return "unknown";
        }
        StringBuilder joined = new StringBuilder();
        switch (order) {
            case 0:
                joined.append(sceneId).append(otherId);
                break;
            case 1:
                joined.append(otherId).append(sceneId);
                break;
        }
        return joined.toString();
    }

    private static String toButtonName(String sceneName) {
        if (TextUtils.isEmpty(sceneName)) return "";
        // Adds the "Button-" prefix only when it is not already present; empty input gives an
        // empty string.
        return (sceneName.startsWith("Button-") ? sceneName : joinWithOrder(sceneName, "Button-", 1));
    }
}
