/*
 * A ConditionalTask that runs TBAPMAdapterLauncherPart2, creating one on each run and passing it
 * the application and extras map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.monitor.adapter.TBAPMAdapterLauncherPart2;

import java.util.HashMap;

public class TbApmAdapterTask extends ConditionalTask {
    public TbApmAdapterTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The adapter object is local to this call; nothing here catches what its init throws.
        TBAPMAdapterLauncherPart2 tbApmInit = new TBAPMAdapterLauncherPart2();
        tbApmInit.init(application,hashMap);

    }

}
