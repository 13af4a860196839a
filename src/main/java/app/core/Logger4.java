package app.core;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

/**
 * 定义统一的日志类，便于兼容第三方日志类；宿主可以在初始化时候设置具体的实现类，如果没有设置，android使用系统日志Log。
 */
public interface Logger4 {

    /**
     * Levels rise from VERBOSE (1) to ERROR (5); NONE (6) sits above every level.
     */
    int VERBOSE = 0x0001;
    int DEBUG = 0x0002;
    int INFO = 0x0003;
    int WARN = 0x0004;
    int ERROR = 0x0005;
    int NONE = 0x0006;

    boolean isLoggable(int logLevel);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    /**
     * Records which link a trade page was opened with, in the system log.
     */
    static void track(Activity activity, Uri uri) {
        Log.i("Ultron", activity.getClass().getSimpleName() + " opened with " + uri);
    }

}
