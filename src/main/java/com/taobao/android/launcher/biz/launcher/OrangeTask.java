/*
 * Launch task whose execute creates the imported launch initializer and calls its init with the
 * application and parameter map. It keeps LaunchTask's defaults for isAsync and immediate running.
 * A non-null static $ipChange hook receives the execute call in place of the initializer.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.orange.launch.TaobaoLaunchOrange;

import java.util.HashMap;

public class OrangeTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public OrangeTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new TaobaoLaunchOrange().init(application, hashMap);
        }
    }
}
