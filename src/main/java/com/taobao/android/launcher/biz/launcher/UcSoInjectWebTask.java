/*
 * Performs the same UCSoInjectTask init as UcSoInjectTask and sets that class's shared
 * ucSoInjected flag, but its intercept check adds two more conditions on launch mode and a switch.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;
import android.taobao.windvane.extra.uc.UCSoInjectTask;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.InterceptableTask;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

import app.media.SwitchConfig2;

public class UcSoInjectWebTask extends InterceptableTask{
    public UcSoInjectWebTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new UCSoInjectTask().init(application, hashMap);
        UcSoInjectTask.ucSoInjected = true;
    }

    @Override
    public boolean intercept(Task<String, Void> cTask) {
        boolean intercepted = super.intercept(cTask);
        if (intercepted) {
            // True only when the base check passed, nothing has injected yet, launchMode is
            // nonzero and the "prewvWeb" switch is on; for example, launchMode 0 gives false
            // without querying the switch.
            intercepted = !UcSoInjectTask.ucSoInjected
                    && LauncherRuntime.launchMode != 0
                    && SwitchConfig2.isSwitchOn(LauncherRuntime.context, "prewvWeb");
        }
        return intercepted;

    }
}
