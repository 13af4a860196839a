/*
 * Launch task that runs init on a new Launcher_1_4_InitMotuCrash with the application and
 * parameter map. Its constructor adds nothing beyond LaunchTask, and isAsync is inherited. A
 * non-null static $ipChange hook takes the execute call in place of the initializer.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.point1.Launcher_1_4_InitMotuCrash;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class MotuCrashTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public MotuCrashTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new Launcher_1_4_InitMotuCrash().init(application, hashMap);
        }
    }
}
