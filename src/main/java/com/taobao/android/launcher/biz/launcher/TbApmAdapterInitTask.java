/*
 * Launch task that builds a TBAPMAdapterLauncherPart2 on each execute and calls its init with the
 * application and startup map, keeping no reference afterwards.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.LaunchTask;
import com.taobao.monitor.adapter.TBAPMAdapterLauncherPart2;

import java.util.HashMap;

public class TbApmAdapterInitTask extends LaunchTask {

    public TbApmAdapterInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new TBAPMAdapterLauncherPart2().init(application,hashMap);
    }
}
