/*
 * Launch task that delegates to a fresh Launcher_CrossActivityStarted instance on each execute,
 * passing the application and the startup map through unchanged and keeping no state itself.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_CrossActivityStarted;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class AccsCrossActivityStartedTask extends LaunchTask {

    public AccsCrossActivityStartedTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        new Launcher_CrossActivityStarted().init(application,hashMap);
    }
}
