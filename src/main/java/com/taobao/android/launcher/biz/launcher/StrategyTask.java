/*
 * Launch task that reports false from isAsync and whose execute passes only the application, not
 * the parameter map, to the call chain in its else branch. A non-null static $ipChange hook
 * answers isAsync and takes execute instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class StrategyTask extends LaunchTask {
    public static transient volatile IpChange $ipChange;

    public StrategyTask(String str) {
        super(str);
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
        } else {
            anet.channel.strategy.i.a().a(application);
        }
    }
}
