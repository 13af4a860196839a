/*
 * A ConditionalTask for the ACCS login step: each run creates a Launcher_Login and forwards the
 * application and extras map to its init.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.accs.init.Launcher_Login;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class AccsLoginTask extends ConditionalTask {
    public AccsLoginTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application application, HashMap<String,Object> hashMap){

        // The object is created fresh on every run and is not stored by this task.
        Launcher_Login launcher_login = new Launcher_Login();
        launcher_login.init(application,hashMap);
    }
}
