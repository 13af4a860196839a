/*
 * Sends detail-page log lines at four levels to the aux adapter held by AdapterHub, each under the
 * fixed tag "Detail_Core", and renders an ItemSpec into one comma-separated record string. Every
 * method first checks the $ipChange hook; when it is set, the call and its arguments go to
 * ipc$dispatch and the method's own body is skipped. The log methods do not consult isEnabled, so
 * callers who want to gate output must check it themselves. No state is kept here beyond that
 * hook.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.media.AdapterHub;
import app.media.DetailLog;
import app.media.ItemSpec;

public class DetailLogger {
    /**
     * Instant-reload hook shared by all methods here; while it is null, each method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Reports DetailLog's switch; nothing in this class reads it before logging.
     */
    public static boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        return DetailLog.isEnabled();
    }

    /**
     * Every log method drops the message when there is no aux adapter. It is written under the tag
     * "Detail_Core" as "[tag] message", so ("Sku", "loaded") gives "[Sku] loaded".
     */
    public static void logInfo(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (AdapterHub.getAuxAdapter() != null) {
            AdapterHub.getAuxAdapter().info("Detail_Core", "[" + tag + "] " + message);
        }
    }

    /**
     * Same drop-and-format rules as logInfo, at debug level.
     */
    public static void logDebug(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (AdapterHub.getAuxAdapter() != null) {
            AdapterHub.getAuxAdapter().debug("Detail_Core", "[" + tag + "] " + message);
        }
    }

    /**
     * Same drop-and-format rules, at warn level.
     */
    public static void logWarn(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (AdapterHub.getAuxAdapter() != null) {
            AdapterHub.getAuxAdapter().warn("Detail_Core", "[" + tag + "] " + message);
        }
    }

    /**
     * Same drop-and-format rules, at error level; no stack trace is attached.
     */
    public static void logError(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (AdapterHub.getAuxAdapter() != null) {
            AdapterHub.getAuxAdapter().error("Detail_Core", "[" + tag + "] " + message);
        }
    }

    public static void logInfoWithThrowable(String tag, String message, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, th});
        } else if (AdapterHub.getAuxAdapter() != null) {
            // The throwable is not written to the adapter; the line goes out at info level with no
            // stack trace.
            AdapterHub.getAuxAdapter().info("Detail_Core", "[" + tag + "] " + message);
            // Tag, message and throwable are then passed on to ProjectUtils.handler, which also
            // happens only when the adapter exists.
            ProjectUtils.handler(tag, message, th);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, th});
        } else if (AdapterHub.getAuxAdapter() != null) {
            // Goes through the adapter's error method with the throwable's stack trace appended.
            // ProjectUtils.handler is not called on this path.
            AdapterHub.getAuxAdapter().error("Detail_Core", "[" + tag + "] " + message + "\n" + Log.getStackTraceString(th));
        }
    }

    /**
     * Builds "pos:<text>,level:<index>,msg:<subtitle>", then one ",key:value" per params entry in
     * the map's iteration order, then ",detail:<url>". For text "A", index 2, subtitle "m", params
     * {k=v} and url "u" the result is "pos:A,level:2,msg:m,k:v,detail:u". A null itemSpec gives
     * "", and null fields print as "null".
     */
    public static String formatLogRecord(ItemSpec itemSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ltb/bzg;)Ljava/lang/String;", new Object[]{itemSpec});
        } else if (itemSpec == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("pos:");
            sb.append(itemSpec.text);
            sb.append(",level:");
            sb.append(itemSpec.index);
            sb.append(",msg:");
            sb.append(itemSpec.subtitle);
            if (itemSpec.params != null && !itemSpec.params.isEmpty()) {
                for (Map.Entry<String, String> entry : itemSpec.params.entrySet()) {
                    sb.append(",");
                    sb.append(entry.getKey());
                    sb.append(":");
                    sb.append(entry.getValue());
                }
            }
            sb.append(",detail:");
            sb.append(itemSpec.url);
            return sb.toString();
        }
    }

    /**
     * Hands the context to com.taobao.tlog.adapter.b.a with a null second argument.
     */
    public static void initTLog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            com.taobao.tlog.adapter.b.a(context, null);
        }
    }
}
