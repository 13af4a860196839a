/*
 * Determines the current process's name and whether it is the app's main process, caching both in
 * static fields. isMainProcess compares getProcessName's result with the package name once and
 * reuses the stored Boolean after that. getProcessName scans ActivityManager's running processes
 * for the current pid and keeps the match. Failures during the scan are logged through ZCacheLog.e
 * and leave the cached name as it was.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;

public class ZCacheProcessUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * This starts as "", so an empty value means no name has been found yet.
     */
    private static String processName = "";
    private static Boolean cachedMainProcess;

    public static boolean isMainProcess(Context context) {
        IpChange $ipChange = ZCacheProcessUtils.$ipChange;
        if ($ipChange != null) {
            return (Boolean)$ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context});
        } else {
            if (cachedMainProcess == null) {
                String pName = getProcessName(context);
                // A null context yields false, and that false is cached for all later calls, even
                // those that pass a valid context.
                boolean isMainProcess = context != null && TextUtils.equals(pName, context.getPackageName());
                cachedMainProcess = isMainProcess;
            }

            return cachedMainProcess;
        }
    }

    public static String getProcessName(Context context) {
        IpChange $ipChange = ZCacheProcessUtils.$ipChange;
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            try {
                // A name found earlier is returned without another query, while an empty name
                // triggers a fresh scan on each call.
                if (processName != null && processName.length() > 0) {
                    return processName;
                }

                if (context == null) {
                    return null;
                }

                int pid = android.os.Process.myPid();
                // "activity" is the Context.ACTIVITY_SERVICE key.
                ActivityManager am = (ActivityManager)context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                while(iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    // The loop does not stop at a match, and when nothing matches, processName
                    // keeps its prior value.
                    if (info.pid == pid) {
                        processName = info.processName;
                    }
                }
            } catch (Exception e) {
                // Exceptions such as a null process list are logged, and the method still returns
                // the cached name.
                ZCacheLog.e(e.toString());
            }

            return processName;
        }
    }

}
