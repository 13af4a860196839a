/*
 * Launch task whose execute creates a LoginInitializer and passes it the application and the
 * parameter map; when the static $ipChange hook is non-null the call goes to the hook and returns
 * before the initializer is made.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.login4android.init.LoginInitializer;

import java.util.HashMap;

public class LoginTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public LoginTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
            return;
        }
        new LoginInitializer().init(application, hashMap);
    }
}
