/*
 * Forwards each log level to the matching TLog call under the fixed module name "taopai" with the
 * caller's tag. Any throwable is folded into the message text with formatMessage.
 */
package app.media;

import com.taobao.tao.log.TLog;

/**
 * Log sink that writes to TLog.
 */
public class TLogSink implements LogSink2 {

    @Override
    public void logDebug(String tag, String message, Throwable th){
        TLog.logd("taopai", tag, formatMessage(message, th));
    }

    @Override
    public void logInfo(String tag, String message, Throwable th){
        TLog.logi("taopai", tag, formatMessage(message, th));
    }

    @Override
    public void logWarning(String tag, String message, Throwable th){
        TLog.logw("taopai", tag, formatMessage(message, th));
    }

    @Override
    public void logError(String tag, String message, Throwable th){
        TLog.loge("taopai", tag, formatMessage(message, th));
    }

    /**
     * Appends the throwable's class, message and stack trace to the message.
     */
    public static String formatMessage(String msg, Throwable th)
    {
        if (null == th) {
            // With no throwable the message comes back unchanged, without the leading tab.
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        String errorMessage = th.getMessage();
        String stacktrace = th.getClass().getName();
        sb.append('\t');
        sb.append(msg).append("\t");
        // This holds the class name, not a trace; a null message is appended as "null".
        sb.append(stacktrace);
        sb.append("  ");
        sb.append(errorMessage);
        sb.append('\n');
        StackTraceElement[] stackTraceElements = th.getStackTrace();
        // For example, "open failed" with an IOException "denied" gives a tab, "open failed", a
        // tab, "java.io.IOException  denied" and a newline, then a tab and an "at  " line for each
        // stack frame.
        for (StackTraceElement element : stackTraceElements) {
            sb.append("\tat  ");
            sb.append(element);
            sb.append('\n');
        }
        return sb.toString();
    }

}
