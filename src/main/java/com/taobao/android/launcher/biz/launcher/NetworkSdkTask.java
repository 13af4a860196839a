/*
 * Launch task whose execute passes the application and parameter map to the static
 * NetworkSdkSetting.init, so no object is created here. When the static $ipChange hook is
 * non-null, execute forwards its arguments to the hook and the SDK call is skipped.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import anetwork.channel.http.NetworkSdkSetting;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class NetworkSdkTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public NetworkSdkTask(String str) {
        super(str);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            NetworkSdkSetting.init(application, hashMap);
        }
    }
}
