/*
 * Launch task that passes the application and parameter map to init on a new InitIHomeNav, unless
 * the static $ipChange hook is set, which then receives the call instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.homeai.launcher.InitIHomeNav;

import java.util.HashMap;

public class HomeNavTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public HomeNavTask(String str) {
        super(str);
        // Every instance is flagged at construction to run immediately, whatever name it is given.
        shouldRunImmediately(true);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            new InitIHomeNav().init(application, hashMap);
        }
    }
}
