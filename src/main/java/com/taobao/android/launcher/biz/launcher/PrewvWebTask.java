/*
 * Sets the shared PrewvWebState.initialized flag when executed, and its intercept check reads that
 * same flag, so after one successful run the check returns false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.InterceptableTask;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

import app.media.SwitchConfig2;

public class PrewvWebTask extends InterceptableTask{

    public PrewvWebTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        PrewvWebState.initialized = true;
    }

    @Override
    public boolean intercept(Task<String, Void> cTask) {
        boolean intercepted = super.intercept(cTask);
        if (intercepted) {
            // Stays true only if the base check passed, the flag is still false, launchMode is
            // nonzero and the "prewvWeb" switch is on; the switch lookup is skipped as soon as an
            // earlier term fails.
            intercepted = !PrewvWebState.initialized && LauncherRuntime.launchMode != 0 && SwitchConfig2.isSwitchOn(LauncherRuntime.context, "prewvWeb");
        }
        return intercepted;
    }
}
