/*
 * A ConditionalTask that builds a LaunchDataMonitor on each run and passes it the application and
 * extras map, swallowing any Exception thrown during that setup.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.monitor.LaunchDataMonitor;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class LaunchDataMonitorTask extends ConditionalTask {

    public LaunchDataMonitorTask(String name) {
        super(name);
    }
    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // Both the constructor and init sit inside the try, so a failure in either is caught;
        // Error subclasses are not Exceptions and still propagate.
        try {
            LaunchDataMonitor dataMonitor = new LaunchDataMonitor();
            dataMonitor.init(application,hashMap);
        }catch (Exception e){
            // a failing monitor init is ignored so the launch continues
        }
    }

}
