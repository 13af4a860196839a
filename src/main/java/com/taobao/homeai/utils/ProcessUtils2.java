/*
 * Identifies which of the app's processes is running by matching this process's pid against the
 * system's list of running app processes and returning that entry's name. isMainProcess() then
 * checks that name against the main process name.
 */
package com.taobao.homeai.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.taobao.tao.Globals;

import java.util.List;

/**
 * IHome 下的进程判断工具
 */
public class ProcessUtils2 {
    public static final String mainProcessName = "com.taobao.homeai";
    public static final String channelProcessName = "com.taobao.homeai:channel";

    public static String getCurrentProcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager
                .getRunningAppProcesses();
        if (runningApps == null)
        {
            // activityManager#getRunningAppProcesses() 可能返回 null
            return null ;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps)
        {
            if (procInfo.pid == pid)
            {
                return procInfo.processName;
            }
        }
        // Null is also returned when no entry carries this pid; isMainProcess() then returns
        // false, since equals(null) is false.
        return null ;
    }

    public static boolean isMainProcess(){
        return mainProcessName.equals(getCurrentProcessName(Globals.getApplication()));
    }
}
