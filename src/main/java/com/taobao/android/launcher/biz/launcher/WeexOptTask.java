/*
 * Runs LauncherInitWeex and sets the shared WeexInitTask2.weexInited flag, with an intercept check
 * that needs the "weexOpt" switch on, the case WeexOptOutTask excludes.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.InterceptableTask;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.weex.LauncherInitWeex;

import java.util.HashMap;

import app.media.SwitchConfig2;

public class WeexOptTask extends InterceptableTask {

    public WeexOptTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new LauncherInitWeex().init(application, hashMap);
        if (!WeexInitTask2.weexInited) {
            WeexInitTask2.weexInited = true;
        }
    }

    @Override
    public boolean intercept(Task<String, Void> cTask) {
        boolean intercepted = super.intercept(cTask);
        boolean weexOpted = false;
        if (intercepted) {
            // Taken together this reduces to: base passed, Weex not yet inited and "weexOpt" on.
            weexOpted = WeexInitTask2.weexInited
                    || !SwitchConfig2.isSwitchOn(LauncherRuntime.context, "weexOpt");
            intercepted = intercepted && !weexOpted;
        }

        // Unlike the sibling tasks, mode 2 can turn a false result true: with "weexH5Off" on, the
        // method returns true even when the base check failed or Weex is already inited.
        if (LauncherRuntime.launchMode == 2 && !intercepted) {
            intercepted = SwitchConfig2.isSwitchOn(LauncherRuntime.context, "weexH5Off");
        }
        return intercepted;
    }
}
