package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.android.launcher.config.ab.LaunchSwitch;
import com.taobao.phenix.compat.PhenixInitializer;

import java.util.HashMap;

public class InitPhenixTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public InitPhenixTask(String str) {
        super(str);
        // Marked to run deferred, unlike the immediate tasks in this package.
        runDeffer(true);
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        // Builds a fresh map, so the scheduler's map is not passed on. "isNextLaunch" is always
        // true, while "ngLaunch" is present only when enabled and is never set to false.
        HashMap<String, Object> hashMap2 = new HashMap<>(2);
        hashMap2.put("isNextLaunch", Boolean.TRUE);
        if (LaunchSwitch.isNgLaunchEnabled(application)) {
            hashMap2.put("ngLaunch", Boolean.TRUE);
        }
        new PhenixInitializer().init(application, hashMap2);
    }
}
