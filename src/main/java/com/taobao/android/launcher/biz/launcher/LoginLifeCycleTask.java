/*
 * Launch task that runs LoginLifeCycleInitializer's init with the application and parameter map,
 * is flagged at construction to run immediately, and reports false from isAsync. With the static
 * $ipChange hook set, both isAsync and execute forward to it instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.login4android.init.LoginLifeCycleInitializer;

import java.util.HashMap;

public class LoginLifeCycleTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public LoginLifeCycleTask(String str) {
        super(str);
        shouldRunImmediately(true);
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Without a hook this task is never reported as asynchronous; only the hook can change
        // that answer.
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        new LoginLifeCycleInitializer().init(application, hashMap);
    }
}
