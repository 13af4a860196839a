/*
 * Counterpart of the started task: each execute builds a new Launcher_CrossActivityStopped and
 * calls its init with the same application and map, so nothing is retained between runs.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_CrossActivityStopped;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class AccsCrossActivityStoppedTask extends LaunchTask {

    public AccsCrossActivityStoppedTask (String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new Launcher_CrossActivityStopped().init(application,hashMap);
    }
}
