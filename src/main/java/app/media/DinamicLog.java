/*
 * Sends tagged log lines only in debug environments: info writes through the Services2 logger when
 * the tag and message are non-empty, a logger exists and the app environment reports debug mode.
 * Each method first defers to $ipChange when it is set.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class DinamicLog  {
    public static transient volatile IpChange $ipChange;
    public static void info(String tag, String msg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else if (isLoggable(tag, msg)) {
            // Info-level messages go out through logError, so they appear at the logger's error
            // level.
            Services2.getLogger().logError(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else if (isLoggable(tag, msg)) {
            Services2.getLogger();
        }
    }

    private static boolean isLoggable(String tag, String msg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{tag, msg})).booleanValue();
        }
        // An empty tag or message, a missing logger, or a non-debug environment suppresses the
        // message.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg) || Services2.getLogger() == null || isSwitchOff()) {
            return false;
        }
        return true;
    }

    public static boolean isSwitchOff() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Logging is switched off whenever the app environment is not in debug mode.
        return !Services2.getAppEnv().isDebug();
    }
}
