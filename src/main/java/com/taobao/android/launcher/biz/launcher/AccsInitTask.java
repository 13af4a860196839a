/*
 * A ConditionalTask that hands one launch step to the ACCS library: each run creates a
 * Launcher_InitAccs and passes it the application and extras map unchanged.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_InitAccs;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class AccsInitTask extends ConditionalTask {
    public AccsInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The instance lives only inside this call; no field keeps it between runs.
        Launcher_InitAccs launcher_initAccs = new Launcher_InitAccs();
        launcher_initAccs.init(application,hashMap);
    }
}
