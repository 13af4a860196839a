/*
 * Launch task whose execute calls init on a fresh MLTKLauncher2 with the application and parameter
 * map. Construction only passes the name to LaunchTask. When the static $ipChange hook is set,
 * execute forwards its arguments there and skips the launcher.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.ali.mltk.MLTKLauncher2;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class MltkLaunchTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public MltkLaunchTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new MLTKLauncher2().init(application, hashMap);
        }
    }
}
