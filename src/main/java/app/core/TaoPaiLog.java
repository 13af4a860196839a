package app.core;

import com.android.alibaba.ip.runtime.IpChange;

@Deprecated
public class TaoPaiLog {
    public static final String TAG = "TaoPai";
    public static transient volatile IpChange $ipChange;

    /**
     * Null messages are dropped in every method here. This one writes at LogUtils2's debug level,
     * not its info level.
     */
    public static void info(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{str});
        } else if (str != null) {
            LogUtils2.logDebug("TaoPai", str);
        }
    }

    /**
     * Writes at LogUtils2's info level.
     */
    public static void debug(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{str});
        } else if (str != null) {
            LogUtils2.logInfo("TaoPai", str);
        }
    }

    public static void warn(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{str});
        } else if (str != null) {
            LogUtils2.logWarn("TaoPai", str);
        }
    }

    public static void error(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{str});
        } else if (str != null) {
            LogUtils2.logError("TaoPai", str);
        }
    }
}
