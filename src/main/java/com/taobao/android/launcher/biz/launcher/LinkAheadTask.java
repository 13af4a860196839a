/*
 * Launch task paired with Link2HeadTask through the static ImmediateFlagTask.launched flag:
 * execute sets it and intercept reads it, so after either task has executed, intercept here
 * returns false. Unlike Link2HeadTask, intercept does not check the launch type. When the static
 * $ipChange hook is set it takes both calls; ipc$super and super$intercept give the hook a route
 * to LaunchTask's intercept.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.ab.LaunchSwitch;

import java.util.HashMap;

public class LinkAheadTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public LinkAheadTask(String str) {
        super(str);
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        ImmediateFlagTask.launched = true;
    }

    @Override
    public boolean intercept(Task<String, Void> task) {
        IpChange ipChange2 = $ipChange;
        boolean z = false;
        if (ipChange2 != null) {
            return ((Boolean) ipChange2.ipc$dispatch("intercept.(Lcom/taobao/android/job/core/task/c;)Z", new Object[]{this, task})).booleanValue();
        }
        boolean intercept = super.intercept(task);
        if (intercept) {
            // True needs three things: the superclass intercepts, the flag is still false, and the
            // linkAhead switch is on for the runtime context; e.g. a false superclass answer
            // returns false at once.
            if (!ImmediateFlagTask.launched) {
                z = LaunchSwitch.isSpeedEdition(LauncherRuntime.sContext, "linkAhead");
            }
        } else {
            z = intercept;
        }
        return z;
    }

    // Lets a hot patch call the superclass implementation.
    public static Object ipc$super(LinkAheadTask task, String methodName, Object... args) throws InstantReloadException {
        // Only one hash code is matched, dispatching to super$intercept with args[0] as the task;
        // every other name throws.
        switch (methodName.hashCode()) {
            case -222138312:
                return new Boolean(task.super$intercept((Task) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/launcher/biz/launcher/cm"));
        }
    }

    /**
     * Needed because super cannot be used from the static ipc$super.
     */
    private boolean super$intercept(Task task) {
        return super.intercept(task);
    }
}
