/*
 * A ConditionalTask that forwards the cross-activity-stopped event to the ACCS library by creating
 * a Launcher_CrossActivityStopped and passing it the application and extras map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_CrossActivityStopped;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class CrossActivityStoppedTask extends ConditionalTask {
    public CrossActivityStoppedTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // A new object is made on every run; this task holds no state of its own.
        Launcher_CrossActivityStopped launcher_crossActivityStopped = new Launcher_CrossActivityStopped();
        launcher_crossActivityStopped.init(application,hashMap);
    }
}
