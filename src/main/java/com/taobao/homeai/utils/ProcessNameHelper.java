package com.taobao.homeai.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.taobao.homeai.AppContextProvider;

/**
 * Names this process, and tells the main process (named as the package) from the others.
 */
public class ProcessNameHelper {
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }

    /** An unknown process name counts as the main process. */
    public static boolean isMainProcess() {
        Context context = AppContextProvider.getContext();
        String name = getProcessName(context);
        return name == null || context == null || name.equals(context.getPackageName());
    }
}
