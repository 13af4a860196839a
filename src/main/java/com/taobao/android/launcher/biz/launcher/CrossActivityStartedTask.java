/*
 * A ConditionalTask that forwards the cross-activity-started event to the ACCS library by creating
 * a Launcher_CrossActivityStarted and passing it the application and extras map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_CrossActivityStarted;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class CrossActivityStartedTask extends ConditionalTask {
    public CrossActivityStartedTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // A new object is made on every run; this task holds no state of its own.
        Launcher_CrossActivityStarted launcher_crossActivityStarted = new Launcher_CrossActivityStarted();
        launcher_crossActivityStarted.init(application,hashMap);
    }
}
