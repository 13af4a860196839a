/*
 * Small logging helpers; each method hands its call to $ipChange when that is set. Error output
 * depends on isStackTraceDisabled, which asks the performance adapter from AdapterRegistry2, so
 * stack traces are printed only when that adapter is present and reports itself not enabled.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class DetailLogger {
    public static transient volatile IpChange $ipChange;

    public static void traceKeyValue(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
        } else if (!TextUtils.isEmpty(key)) {
            TextUtils.isEmpty(value);
        }
    }

    public static void traceEvent(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        } else if (!TextUtils.isEmpty(str)) {
            TextUtils.isEmpty(str2);
        }
    }

    // True when no performance adapter is set or it reports enabled; stack traces are then not printed.
    public static boolean isStackTraceDisabled() {
        IpChange ipChange = $ipChange;
        boolean disabled = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // The getter is called twice; the null test on the first result guards the isEnabled call
        // on the second.
        if (AdapterRegistry2.getPerformanceAdapter() == null || AdapterRegistry2.getPerformanceAdapter().isEnabled()) {
            disabled = true;
        }
        return disabled;
    }

    public static void logError(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{th});
        } else if (!isStackTraceDisabled() && th != null) {
            th.printStackTrace();
        }
    }
}
