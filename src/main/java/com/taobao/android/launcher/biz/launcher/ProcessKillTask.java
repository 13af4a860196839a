/*
 * Launch task that kills this app's processes by name: execute lists the running processes and
 * calls killProcess on each whose name matches. It is flagged to run immediately, reports false
 * from isAsync, and defers both methods to the static $ipChange hook when that is set.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;
import java.util.List;

public class ProcessKillTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public ProcessKillTask(String str) {
        super(str);
        shouldRunImmediately(true);
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        // Kill every process of this app except the safe-mode one.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcesses.get(i);
            // Both tests are substring checks: with package com.example, processes com.example and
            // com.example:remote are killed, while com.example:safemode survives; the current
            // process is included when its name matches.
            if (runningAppProcessInfo.processName.contains(application.getPackageName()) && !runningAppProcessInfo.processName.contains(":safemode")) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
    }
}
