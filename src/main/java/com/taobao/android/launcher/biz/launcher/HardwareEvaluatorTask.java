/*
 * Launch task that starts the hardware evaluator through a new TBHardwareLauncher, given the
 * application and parameter map. shouldRun and run each check the static $ipChange field first;
 * when it holds an IpChange, they forward to ipc$dispatch and skip their own bodies.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.tbdeviceevaluator.TBHardwareLauncher;

import java.util.HashMap;

/**
 * Launch hardware evaluator task
 */
public class HardwareEvaluatorTask extends ConditionalTask {
    public HardwareEvaluatorTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean shouldRun() {
        if ($ipChange instanceof IpChange) {
            // The dispatched result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException here.
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // Without a dispatcher the condition is false.
        return false;
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new TBHardwareLauncher().init(application, param);
    }

    public static Object ipc$super(HardwareEvaluatorTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/bc"));
    }
}
