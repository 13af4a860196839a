/*
 * Forwards messages to LogUtils2 at four levels under the tag "TaoPai". Null messages are dropped
 * rather than passed on. When $ipChange is set, each method hands its argument to ipc$dispatch
 * instead of logging.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

@Deprecated
public class TaoPaiLog {
    /**
     * The four methods pass the literal "TaoPai" rather than this constant, so changing TAG alone
     * does not change the tag they log with.
     */
    public static final String TAG = "TaoPai";
    public static transient volatile IpChange $ipChange;

    public static void info(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{message});
        } else if (message != null) {
            LogUtils2.logDebug("TaoPai", message);
        }
    }

    public static void debug(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{message});
        } else if (message != null) {
            LogUtils2.logInfo("TaoPai", message);
        }
    }

    public static void warn(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{message});
        } else if (message != null) {
            LogUtils2.logWarn("TaoPai", message);
        }
    }

    public static void error(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{message});
        } else if (message != null) {
            LogUtils2.logError("TaoPai", message);
        }
    }
}
