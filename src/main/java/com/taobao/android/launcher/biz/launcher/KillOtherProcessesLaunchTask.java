/*
 * Launch task that, in init, asks ActivityManager for the running processes and kills each one
 * whose name contains this app's package name, except names containing the safe-mode suffix. It is
 * flagged to run immediately, but its shouldRun always returns false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;
import java.util.List;

public class KillOtherProcessesLaunchTask extends ConditionalTask {

    public KillOtherProcessesLaunchTask(String identifier) {
        super(identifier);
        shouldRunImmediately(true);
    }

    @Override
    public boolean shouldRun() {
        // Constant result, regardless of the immediate-run flag set in the constructor.
        return false;
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        // Kill every process of this app except the safe-mode one
        for (int i = 0; i < procList.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = procList.get(i);
            // Substring match: with package com.example, both com.example and com.example:push
            // match. The current process is not excluded by pid, so it matches like any other.
            if (process.processName.contains(context.getPackageName())) {
                if (!process.processName.contains(":safemode")) {
                    Process.killProcess(process.pid);
                }
            }
        }
    }
}
