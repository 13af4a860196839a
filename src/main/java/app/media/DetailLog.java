/*
 * Routes detail-module log output to an AuxAdapter that AdapterHub supplies, looking it up again
 * on every call so nothing is cached here. Each log level adds the caller's tag to the message,
 * sends it under one fixed tag, and drops it silently when no adapter is available. isEnabled
 * reads the same adapter, and printStackTrace acts on that result. Every method first checks the
 * static $ipChange field; when it is set, the method hands its arguments to ipc$dispatch and
 * returns that result instead of running its own body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter;

public class DetailLog {
    /**
     * The instanceof test in each method is true only when this field is non-null, because its
     * declared type is already IpChange; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static AuxAdapter getLogAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AuxAdapter)ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/d;", new Object[0]);
        }
        // Every caller null-checks this result, so a missing adapter just means the log call is
        // skipped.
        return AdapterHub.getAuxAdapter();
    }

    public static void logVerbose(String TAG, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{TAG, message});
            return;
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        if (logAdapter != null) {
            // Example: TAG "Cart" and message "load" are sent as "[Cart] load" under "Detail_SDK".
            // A null TAG or message becomes the text "null" through string concatenation.
            logAdapter.logVerbose("Detail_SDK", "[" + TAG + "] " + message);
        }
    }

    public static void logDebug(String TAG, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{TAG, message});
            return;
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        if (logAdapter != null) {
            logAdapter.logDebug("Detail_SDK", "[" + TAG + "] " + message);
        }
    }

    public static void logWarning(String TAG, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{TAG, message});
            return;
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        if (logAdapter != null) {
            logAdapter.logWarning("Detail_SDK", "[" + TAG + "] " + message);
        }
    }

    public static void logError(String TAG, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{TAG, message});
            return;
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        if (logAdapter != null) {
            logAdapter.logError("Detail_SDK", "[" + TAG + "] " + message);
        }
    }

    public static void logException(String TAG, String message, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{TAG, message, throwable});
            return;
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        if (logAdapter != null) {
            // The throwable reaches the adapter unchanged, including when it is null.
            logAdapter.logException("Detail_SDK", "[" + TAG + "] " + message, throwable);
        }
    }

    public static boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        AuxAdapter logAdapter = DetailLog.getLogAdapter();
        // Without an adapter this counts as true, so stack traces are not printed.
        return logAdapter == null || logAdapter.isEnabled();
    }

    public static void printStackTrace(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{throwable});
            return;
        }
        // Prints only when isEnabled returns false and a throwable is given; a null throwable is
        // ignored rather than dereferenced.
        if (!DetailLog.isEnabled() && throwable != null) {
            throwable.printStackTrace();
        }
    }
}
