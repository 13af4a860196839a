/*
 * Runs the WindVane UCSoInjectTask initializer and records success in the public static
 * ucSoInjected flag, which UcSoInjectWebTask also reads and sets.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;
import android.taobao.windvane.extra.uc.UCSoInjectTask;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.InterceptableTask;

import java.util.HashMap;

public class UcSoInjectTask extends InterceptableTask {
    /**
     * Set only after init returns normally; if init throws, it stays false.
     */
    public static boolean ucSoInjected = false;

    public UcSoInjectTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new UCSoInjectTask().init(application, hashMap);
        ucSoInjected = true;
    }

    @Override
    public boolean intercept(Task<String, Void> cTask) {
        boolean intercepted = super.intercept(cTask);
        if (intercepted) {
            // Once either task has injected, this check is false whatever the base result was.
            intercepted = !ucSoInjected;
        }
        return intercepted;
    }
}
