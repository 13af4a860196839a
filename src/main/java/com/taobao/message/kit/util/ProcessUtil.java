package com.taobao.message.kit.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process helpers of the message kit.
 */
public class ProcessUtil {

    /**
     * The name of the process this code runs in, or null when it can't be found.
     */
    public static String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
