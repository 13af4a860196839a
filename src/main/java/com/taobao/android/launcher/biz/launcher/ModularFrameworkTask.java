/*
 * Launch task that calls init on a new InitModularFramework with the application and parameter
 * map. Each instance is marked at construction to run immediately, and isAsync reports false. The
 * static $ipChange hook, when non-null, answers isAsync and handles execute in place of this code.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.tao.InitModularFramework;

import java.util.HashMap;

public class ModularFrameworkTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public ModularFrameworkTask(String str) {
        super(str);
        shouldRunImmediately(true);
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Only the hook can make this task asynchronous.
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new InitModularFramework().init(application, hashMap);
        }
    }
}
