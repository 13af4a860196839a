// Stand-in for the A/B test SDK's process helper (com.alibaba.ut.abtest.internal.util.h): a(context) tells whether this is the app's main process.
package com.alibaba.ut.abtest.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class h {
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
