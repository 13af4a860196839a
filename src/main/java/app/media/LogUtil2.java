/*
 * Writes log lines through Android's Log when AppConfig.isDebug is set and through TLog otherwise,
 * and can also report the same event with TrackingUtils. The short overloads fill in null params
 * and no tracking and end in the full debug, info or error method, and buildMessage turns the
 * optional params map into a suffix of the message.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

public class LogUtil2 {
    public static transient volatile IpChange $ipChange;
    private static boolean androidLogEnabled = false;
    private static boolean traceEnabled = false;

    public static void logDebug(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The shorter overloads chain down: this calls the three-argument form with track
            // false, which calls the full form with params null.
            logDebug(tag, message, false);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        }
    }

    public static void logDebug(String tag, String message, boolean track) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logDebug(tag, message, null, track);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tag, message, new Boolean(track)});
        }
    }

    public static void logDebug(String tag, String message, HashMap<String, String> params, boolean track) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Z)V", new Object[]{tag, message, params, new Boolean(track)});
            return;
        }
        if (AppConfig.isDebug) {
            Log.d(tag, buildMessage(message, params));
        } else {
            TLog.logd(tag, buildMessage(message, params));
        }
        // Tracking receives the raw message and params, not the text built by buildMessage.
        if (track) {
            TrackingUtils.trackCustomEvent(tag, message, params);
        }
    }

    public static void logInfo(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logInfo(tag, message, false);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        }
    }

    public static void logInfo(String tag, String message, boolean track) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            logInfo(tag, message, null, track);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tag, message, new Boolean(track)});
        }
    }

    public static void logInfo(String tag, String message, HashMap<String, String> params, boolean track) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Z)V", new Object[]{tag, message, params, new Boolean(track)});
            return;
        }
        if (AppConfig.isDebug) {
            Log.i(tag, buildMessage(message, params));
        } else {
            // In release builds the message goes in its own argument and only the params suffix
            // follows, built from an empty prefix: params {k=v} give ":k=v,", and null or empty
            // params give an empty string.
            TLog.logi(tag, message, buildMessage("", params));
        }
        if (track) {
            TrackingUtils.trackCustomEvent(tag, message, params);
        }
    }

    public static void logError(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unlike the debug and info families there is no three-argument form; this calls the
            // five-argument one directly with no throwable, no params and no tracking.
            logError(tag, message, null, null, false);
        } else {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        }
    }

    public static void logError(String tag, String message, Throwable th, HashMap<String, String> params, boolean track) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;Ljava/util/HashMap;Z)V", new Object[]{tag, message, th, params, new Boolean(track)});
            return;
        }
        // The throwable, possibly null, goes to the log call with the formatted text; tracking
        // gets neither.
        if (AppConfig.isDebug) {
            Log.e(tag, buildMessage(message, params), th);
        } else {
            TLog.loge(tag, buildMessage(message, params), th);
        }
        if (track) {
            TrackingUtils.trackCustomEvent(tag, message, params);
        }
    }

    private static String buildMessage(String message, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{message, params});
        }
        // Null or empty params return the message unchanged, even when it is null.
        if (params == null || params.size() == 0) {
            return message;
        }
        // A null message throws here when the map has entries.
        StringBuilder sb = new StringBuilder(message);
        sb.append(":");
        // Each entry becomes key=value followed by a comma, with the trailing comma kept, in
        // HashMap iteration order, which is unspecified: "load" with {id=7} gives "load:id=7,",
        // and a null value prints as "null".
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append(",");
        }
        return sb.toString();
    }
}
