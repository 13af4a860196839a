/*
 * Wrappers over android.util.Log for this module's messages. The two error overloads write at
 * error level. debug, info and warn have no body beyond the check every method here makes first:
 * forwarding to ipc$dispatch when the static $ipChange field holds an IpChange.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class PublishLog {

    public static transient volatile IpChange $ipChange;

    private  static  boolean  enabled  = true;

    public static void error(String tag, String msg) {
        IpChange $ipChange = PublishLog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * Log.e adds the throwable's stack trace to the entry after msg.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        IpChange $ipChange = PublishLog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, throwable});
            return;
        }
        Log.e(tag, msg, throwable);
    }

    public static void debug(String tag, String msg) {
        IpChange $ipChange = PublishLog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void info(String tag, String msg) {
        IpChange $ipChange = PublishLog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void warn(String tag, String msg) {
        IpChange $ipChange = PublishLog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }
}
