/*
 * Static logging facade that sends error, warning, info and debug messages to AdapterForTLog.
 * Every method first checks $ipChange; when it is set, the call goes to its ipc$dispatch with a
 * method descriptor string and the arguments, and nothing is logged locally.
 */
package com.taobao.passivelocation.utils;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

@SuppressLint("SimpleDateFormat")
public class Log {

    /**
     * When non-null, every method here forwards to it and returns without calling AdapterForTLog.
     * It is volatile, so a value set on one thread is seen by callers on other threads.
     */
    public static transient volatile IpChange $ipChange;



    public static void e(final String tag, final String msg) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        AdapterForTLog.loge(tag,msg);
    }

    public static void e(final String tag, final String msg, final Throwable tr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
            return;
        }
        // The throwable is handed to the adapter's own three-argument loge rather than merged into
        // the message text.
        AdapterForTLog.loge(tag,msg,tr);
    }

    public static void w(final String tag, final String msg) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        AdapterForTLog.logw(tag, msg);
    }

    public static void w(final String tag, final String msg, final Throwable tr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
            return;
        }
        AdapterForTLog.logw(tag, msg, tr);
    }

    public static void i(final String tag, final String msg) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        AdapterForTLog.logi(tag, msg);
    }

    public static void i(final String tag, final String msg, final Throwable tr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
            return;
        }
        // Unlike e and w, the throwable is not passed to the adapter. Its stack trace text is
        // appended directly after msg with no separator, so "fail" is followed immediately by the
        // trace's first line. A null tr adds nothing, because getStackTraceString returns an empty
        // string for null.
        String content = msg + android.util.Log.getStackTraceString(tr);
        AdapterForTLog.logi(tag, content);
    }

    public static void d(final String tag, final String msg) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        AdapterForTLog.logd(tag, msg);
    }

    public static void d(final String tag, final String msg, final Throwable tr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
            return;
        }
        // Uses the same concatenation as the three-argument i, so the trace becomes part of the
        // debug message body.
        String content = msg + android.util.Log.getStackTraceString(tr);
        AdapterForTLog.logd(tag, content);
    }




}
