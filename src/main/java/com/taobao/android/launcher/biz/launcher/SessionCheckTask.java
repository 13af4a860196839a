/*
 * Launch task whose run does nothing locally and whose intercept passes a task only if the base
 * LauncherTask intercept passes and the login session is valid. ipc$super lets a dispatcher reach
 * the base intercept through the private super$intercept bridge. Both run and intercept forward to
 * ipc$dispatch whenever the static $ipChange field holds an IpChange.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.task.Task;
import com.taobao.android.launcher.biz.task.LauncherTask;
import com.taobao.login4android.api.Login;

import java.util.HashMap;

public class SessionCheckTask extends LauncherTask {
    public SessionCheckTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean intercept(final Task<String, Void> call) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("intercept.(Lcom/taobao/android/job/core/task/c;)Z",new Object[]{this, call}))
                    .booleanValue();
        }
        boolean pass = super.intercept(call);
        // The check short-circuits: when the base check fails, Login.checkSessionValid is not
        // called.
        return pass && Login.checkSessionValid();
    }

    public static Object ipc$super(SessionCheckTask task, String name, Object... args) throws InstantReloadException {
        // Only one name hash is handled; any other name throws InstantReloadException.
        if (name.hashCode() != -222138312) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/b"));
        }
        // args[0] is cast to Task, and the result is boxed back to Boolean to fit the Object
        // return type.
        boolean intercept = task.super$intercept((Task) args[0]);
        return new Boolean(intercept);
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
    }

    private boolean super$intercept(Task call) {
        return super.intercept(call);
    }
}
