/*
 * Debug-logging helpers that are active only while SpdyAgent.enableDebug is true. Each method
 * first reads the shared $ipChange field; when it is set, the call is handed to its ipc$dispatch
 * with a method descriptor string and the boxed arguments, and the local body is skipped. The
 * three-argument overloads join their arguments and delegate to the matching two-argument method,
 * and Loge is the path that writes to the Android log.
 */
package org.android.spdy;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class spduLog {
    /**
     * Shared by every method here; a non-null value redirects all calls to ipc$dispatch instead of
     * the local bodies.
     */
    public static transient volatile IpChange $ipChange;

    public static void Logd(String tag, String msg) {
        // The volatile field is read once into a local, so a concurrent change cannot split one
        // call between both branches.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug && tag != null && msg != null) {
                String format = String.format("%s - %s", Long.valueOf(Thread.currentThread().getId()), msg);
            }
        } else {
            ipChange.ipc$dispatch("Logd.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void Logd(String tag, String formatStr, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug) {
                // The value is appended rather than substituted, so "count=" with 5 gives
                // "count=5", and a null value appends "null".
                Logd(tag, formatStr + value);
            }
        } else {
            ipChange.ipc$dispatch("Logd.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{tag, formatStr, value});
        }
    }

    public static void Logi(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug && tag != null && msg != null) {
                String format = String.format("%s - %s", Long.valueOf(Thread.currentThread().getId()), msg);
            }
        } else {
            ipChange.ipc$dispatch("Logi.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void Logi(String tag, String formatStr, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug) {
                // String.valueOf keeps the long as decimal text, so "size=" with 42 becomes
                // "size=42".
                Logi(tag, formatStr + String.valueOf(value));
            }
        } else {
            // The primitive long is boxed because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("Logi.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{tag, formatStr, Long.valueOf(value)});
        }
    }

    public static void Logi(String tag, String formatStr, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug) {
                Logi(tag, formatStr + value);
            }
        } else {
            ipChange.ipc$dispatch("Logi.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{tag, formatStr, value});
        }
    }

    public static void Loge(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug && tag != null && msg != null) {
                // The current thread id prefixes the text, so thread 12 logging "closed" writes
                // "12 - closed"; a null tag or message writes nothing.
                Log.e(tag, String.format("%s - %s", Long.valueOf(Thread.currentThread().getId()), msg));
            }
        } else {
            ipChange.ipc$dispatch("Loge.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void Loge(String tag, String formatStr, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (SpdyAgent.enableDebug) {
                Loge(tag, formatStr + value);
            }
        } else {
            ipChange.ipc$dispatch("Loge.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{tag, formatStr, value});
        }
    }
}
