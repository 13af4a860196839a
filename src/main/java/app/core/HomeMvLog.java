/*
 * Sends info messages to DebugLog's debug level and warnings to its error level.
 */
package app.core;

import com.taobao.homeai.foundation.utils.DebugLog;

public final class HomeMvLog {
    public static void logInfo(String header, String message) {
        DebugLog.logDebug(header, message);
    }

    public static void logWarning(String header, String message) {
        DebugLog.logError(header, message);
    }
}
