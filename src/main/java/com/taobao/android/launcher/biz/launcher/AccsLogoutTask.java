/*
 * A ConditionalTask for the ACCS logout step: each run creates a Launcher_Logout and forwards the
 * application and extras map to its init.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_Logout;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class AccsLogoutTask extends ConditionalTask {
    public AccsLogoutTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){
        // The object is created fresh on every run and is not stored by this task.
        Launcher_Logout launcher_logout = new Launcher_Logout();
        launcher_logout.init(application,hashMap);
    }
}
