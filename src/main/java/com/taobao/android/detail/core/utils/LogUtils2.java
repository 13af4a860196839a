/*
 * Routes detail-module logging to the event adapter registered in AdapterRegistry. Each level
 * method prefixes the content with "[tag] " and sends it under the fixed tag "Detail_Core", and
 * does nothing when no adapter is registered. isLogEnabled only asks DetailLog, and
 * formatLogRecord renders a TrackEvent as one comma-separated line. Every method first checks
 * $ipChange and, when it holds an IpChange, hands its arguments to ipc$dispatch and returns that
 * result instead of running its body.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.Map;

import app.core.AdapterRegistry;
import app.core.DetailLog;
import app.core.TrackEvent;

/**
 * 日志工具类
 */
public class LogUtils2 {
    /**
     * Each method reads this once into a local, so the type check and the dispatch use the same
     * reference.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean isLogEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Only reflects DetailLog's setting; the log methods here do not check it and depend on
        // the adapter alone.
        return DetailLog.isLogEnabled();
    }

    /**
     * @param tag 标签
     * @param content 内容
     */
    public static void logInfo(String tag, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
        } else if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            // With tag "Cart" and content "loaded", the adapter receives "[Cart] loaded" under
            // "Detail_Core".
            builder.append("[").append(tag).append("] ").append(content);
            AdapterRegistry.getEventAdapter().logInfo("Detail_Core", builder.toString());
        }
    }

    /**
     * @param tag 标签
     * @param content 内容
     */
    public static void logDebug(String tag, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
        } else if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("] ").append(content);
            AdapterRegistry.getEventAdapter().logDebug("Detail_Core", builder.toString());
        }
    }

    /**
     * @param tag 标签
     * @param content 内容
     */
    public static void logWarning(String tag, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
        } else if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("] ").append(content);
            AdapterRegistry.getEventAdapter().logWarning("Detail_Core", builder.toString());
        }
    }

    /**
     * @param tag 标签
     * @param content 内容
     */
    public static void logVerbose(String tag, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
        } else if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("] ").append(content);
            AdapterRegistry.getEventAdapter().logVerbose("Detail_Core", builder.toString());
        }
    }

    public static void logInfoWithThrowable(String tag, String content, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, content, throwable});
            return;
        }
        if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("] ").append(content);
            AdapterRegistry.getEventAdapter().logInfo("Detail_Core", builder.toString());
            // After the info line, the raw tag, content and throwable go to ThrowableLogger, which
            // gets the content without the "[tag] " prefix; the throwable never reaches the
            // adapter here.
            ThrowableLogger.log(tag, content, throwable);
        }
    }

    public static void logThrowable(String tag, String content, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, content, throwable});
        } else if (AdapterRegistry.getEventAdapter() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("] ").append(content);
            // Unlike logInfoWithThrowable, the throwable goes to the adapter with the formatted
            // message and ThrowableLogger is not called.
            AdapterRegistry.getEventAdapter().logThrowable("Detail_Core", builder.toString(), throwable);
        }
    }

    public static String formatLogRecord(TrackEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ltb/bfh;)Ljava/lang/String;", new Object[]{event});
        }
        // A null event gives an empty string rather than a line of "null" fields.
        if (event == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Output is pos, level and msg, then one ",key:value" per extra, then ",detail:"; msg "m",
        // extras {k=v} and detail "d" end in "msg:m,k:v,detail:d", and a null msg or detail prints
        // "null".
        stringBuilder.append("pos:").append(event.pos);
        stringBuilder.append(",level:").append(event.level);
        stringBuilder.append(",msg:").append(event.msg);

        // Extras are skipped when null or empty and otherwise appear in the map's iteration order.
        if (event.extras != null && !event.extras.isEmpty()) {
            Iterator iterator = event.extras.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                Map.Entry entry = (Map.Entry) iterator.next();
                // Each value is cast to String, so a non-String extra value throws
                // ClassCastException; a null value prints "null".
                stringBuilder.append(",").append((Object) entry.getKey()).append(":").append((String) entry.getValue());
            }
        }

        stringBuilder.append(",detail:").append(event.detail);

        return stringBuilder.toString();
    }

    public static void initTlog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            // Passes the context on with a null second argument and does nothing else.
            com.taobao.tlog.adapter.b.a(context, null);
        }
    }

}
