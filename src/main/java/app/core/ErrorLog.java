/*
 * Writes error messages, with or without a throwable, to the Android log under the tag "Heron"
 * when the static enabled flag is true. When the static $ipChange hook is set, the call goes to
 * that hook instead.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class ErrorLog {
    public static transient volatile IpChange $ipChange;
    /**
     * Checked by both logError overloads; while it is false, every message is dropped.
     */
    private static boolean enabled = true;


    public ErrorLog() {
    }

    public static void logError(String message, Throwable throwable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{message, throwable});
        } else if (enabled) {
            Log.e("Heron", message, throwable);
        }
    }

    public static void logError(String message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{message});
        } else if (enabled) {
            Log.e("Heron", message);
        }
    }
}
