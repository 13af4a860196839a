/*
 * Launch task that calls init with the application and parameter map on a new instance of the same
 * login initializer class that OrangeLoginTask uses; the two classes have the same body apart from
 * their names. A non-null static $ipChange hook takes the call instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.orange.launch.TaobaoLaunchOrangeLogin;

import java.util.HashMap;

public class OrangeLoginRetryTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public OrangeLoginRetryTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new TaobaoLaunchOrangeLogin().init(application, hashMap);
        }
    }
}
