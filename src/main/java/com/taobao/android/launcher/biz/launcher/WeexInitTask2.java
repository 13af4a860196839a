/*
 * Runs LauncherInitWeex and owns the public static weexInited flag, which WeexOptTask and
 * WeexOptOutTask also set, so once any of the three has run, this check turns false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.InterceptableTask;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.weex.LauncherInitWeex;

import java.util.HashMap;

import app.media.SwitchConfig2;

public class WeexInitTask2 extends InterceptableTask {
    public static boolean weexInited = false;
    public WeexInitTask2(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new LauncherInitWeex().init(application, hashMap);
        weexInited = true;
    }

    @Override
    public boolean intercept(Task<String, Void> cTask) {
        boolean intercepted = super.intercept(cTask);
        if (intercepted) {
            intercepted = !weexInited;
        }

        // Only launch mode 2 consults "weexH5Off", where a switched-on value turns a true result
        // false; for example, base true, not inited and switch on gives false.
        if (intercepted && LauncherRuntime.launchMode == 2) {
            intercepted = !SwitchConfig2.isSwitchOn(LauncherRuntime.context, "weexH5Off");
        }
        return intercepted;
    }
}
