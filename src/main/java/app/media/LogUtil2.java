package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

/**
 * Each level chooses its output by AppConfig.isDebug. When the last flag is true, the tag, message
 * and map are also passed to TrackingUtils.trackCustomEvent.
 */
public class LogUtil2 {
    public static transient volatile IpChange $ipChange;
    private static boolean androidLogEnabled = false;
    private static boolean traceEnabled = false;

    public static void logDebug(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The short overloads pass no map and no tracking.
            logDebug(str, str2, false);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        }
    }

    public static void logDebug(String str, String str2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logDebug(str, str2, null, z);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{str, str2, new Boolean(z)});
        }
    }

    public static void logDebug(String str, String str2, HashMap<String, String> hashMap, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Z)V", new Object[]{str, str2, hashMap, new Boolean(z)});
            return;
        }
        if (AppConfig.isDebug) {
            Log.d(str, buildMessage(str2, hashMap));
        } else {
            TLog.logd(str, buildMessage(str2, hashMap));
        }
        if (z) {
            // Tracking receives the raw message and map, not the built string.
            TrackingUtils.trackCustomEvent(str, str2, hashMap);
        }
    }

    public static void logInfo(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logInfo(str, str2, false);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        }
    }

    public static void logInfo(String str, String str2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logInfo(str, str2, null, z);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{str, str2, new Boolean(z)});
        }
    }

    public static void logInfo(String str, String str2, HashMap<String, String> hashMap, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Z)V", new Object[]{str, str2, hashMap, new Boolean(z)});
            return;
        }
        if (AppConfig.isDebug) {
            Log.i(str, buildMessage(str2, hashMap));
        } else {
            // The info message is passed separately. The map is rendered with an empty prefix,
            // giving for example ":k=v,".
            TLog.logi(str, str2, buildMessage("", hashMap));
        }
        if (z) {
            TrackingUtils.trackCustomEvent(str, str2, hashMap);
        }
    }

    public static void logError(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logError(str, str2, null, null, false);
        } else {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        }
    }

    public static void logError(String str, String str2, Throwable th, HashMap<String, String> hashMap, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;Ljava/util/HashMap;Z)V", new Object[]{str, str2, th, hashMap, new Boolean(z)});
            return;
        }
        if (AppConfig.isDebug) {
            // In debug builds the error is written to android Log with the throwable attached.
            Log.e(str, buildMessage(str2, hashMap), th);
        } else {
            TLog.loge(str, buildMessage(str2, hashMap), th);
        }
        if (z) {
            TrackingUtils.trackCustomEvent(str, str2, hashMap);
        }
    }

    /**
     * For example "load" with {id=7, size=2} gives "load:id=7,size=2,", in HashMap order and with
     * the trailing comma kept. A null or empty map returns str unchanged.
     */
    private static String buildMessage(String str, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{str, hashMap});
        }
        if (hashMap == null || hashMap.size() == 0) {
            return str;
        }
        // A null str throws here when the map has entries.
        StringBuilder sb = new StringBuilder(str);
        sb.append(":");
        for (String str2 : hashMap.keySet()) {
            sb.append(str2);
            sb.append("=");
            sb.append(hashMap.get(str2));
            sb.append(",");
        }
        return sb.toString();
    }
}
