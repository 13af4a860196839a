package app.media;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * <H1>日志类</H1>
 * <pre>
 * 通过 TLog 输出日志
 * </pre>
 * 
 */
public class AppLogger3 {

    /**
     * 日志开关
     */
    private static boolean enabled = true;

    /**
     * <H1>推送日志(verbose)</H1>
     * <br>
     *
     * @param tag 组件
     * @param msg 日志
     */
    public static void logVerbose(String tag, String msg) {
        // Every method here swallows any Throwable, so logging can never fail the caller.
        try {
            // When enabled is false, nothing is written.
            if (enabled) 
                AdapterForTLog.logv(tag, msg);
        } catch (Throwable e) {}
    }

    /**
     * <H1>推送日志(debug)</H1>
     * <br>
     *
     * @param tag 组件
     * @param msg 日志
     */
    public static void logDebug(String tag, String msg) {
        try {
            if (enabled) 
                AdapterForTLog.logd(tag, msg);
        } catch (Throwable e) {}
    }

    /**
     * <H1>推送日志(error)</H1>
     * <br>
     *
     * @param tag 组件
     * @param msg 日志
     */
    public static void logError(String tag, String msg) {
        try {
            if (enabled) 
                AdapterForTLog.loge(tag, msg);
        } catch (Throwable e) {}
    }
    
    /**
     * <H1>推送日志(error)</H1>
     * <br>
     *
     * @param tag 组件
     * @param msg 日志
     */
    public static void logErrorTlog(String tag, String msg) {
        // Behaves exactly like logError; both write through loge.
        try {
            if (enabled) AdapterForTLog.loge(tag, msg);
        } catch (Throwable e) {}
    }

    /**
     * <H1>推送日志(error)</H1>
     * <br>
     * 开关关闭时改用 android.util.Log 输出
     *
     * @param tag 组件
     * @param msg 日志
     */
    public static void logErrorSafe(String tag, String msg) {
        try {
            if (enabled) {
                AdapterForTLog.loge(tag, msg);
            }
            else {
                Log.e(tag, msg);
            }
        } catch (Throwable e) {}
    }

    /**
     * <H1>老版本日志</H1>
     * <br>
     *
     * @param msg 日志
     */
    @Deprecated
    public static void log(String msg) {}

}
