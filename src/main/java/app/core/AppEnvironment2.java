/*
 * Reports whether the running application was built debuggable by reading FLAG_DEBUGGABLE from the
 * stored Application's info. When $ipChange is set, the call is handed to it instead.
 */
package app.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class AppEnvironment2 {
    public static transient volatile IpChange $ipChange;
    public static Application application;
    public static boolean debuggable = false;
    public static boolean needDebugCheck = true;
    public static int retryCount = 0;

    public static boolean isDebuggable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Without an Application, or once an earlier check came out false, the answer is false
        // without reading the flags. A false result therefore sticks for the process.
        if (application == null || !needDebugCheck) {
            return false;
        }
        try {
            // The result is also stored as the
            // re-check switch.
            needDebugCheck = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return needDebugCheck;
        } catch (Exception e) {
            // On an exception needDebugCheck is left as it was, so the next call tries the flags
            // again.
            Log.e("", e.getMessage());
            return false;
        }
    }
}
