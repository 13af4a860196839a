/*
 * Launch task whose execute passes the application and the parameter map unchanged to init on a
 * fresh InitABTest.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.analytics.InitABTest;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class ABTestTask extends LaunchTask {
    /**
     * Static dispatch hook shared by all instances; when it is non-null, execute forwards this,
     * the application and the map to it and skips the InitABTest call.
     */
    public static transient volatile IpChange $ipChange;

    public ABTestTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new InitABTest().init(application, hashMap);
        }
    }
}
