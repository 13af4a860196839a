package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Messages are tagged with TAG unless a tag is given, and null messages are dropped. Levels shift by one: logInfo
 * goes out through logDebug and logWarn through logInfo.
 */
@Deprecated
public class TaopaiLog {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "TaoPai";

    public static void logInfo( String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{arg});
            return;
        }
        if (arg != null) {
            Logger7.logDebug(TAG, arg);
        }
    }


    public static void logWarn(String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{arg});
            return;
        }
        if (arg != null) {
            Logger7.logInfo(TAG, arg);
        }
    }

    public static void logError( String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{arg});
            return;
        }
        if (arg != null) {
            Logger7.logError(TAG, arg);
        }
    }

    public static void logError(String tag, String arg) {
        if (arg != null) {
            Logger7.logError(tag, arg);
        }
    }

}
