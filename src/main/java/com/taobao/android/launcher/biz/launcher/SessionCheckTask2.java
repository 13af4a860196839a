/*
 * Launcher task that copies the checkSessionInvalid setting from LauncherConfig into the shared
 * login state held at LauncherRuntime.sLoginState.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.launcher.common.LauncherConfig;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

public class SessionCheckTask2 extends ConditionalTask {
    public SessionCheckTask2(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        // Each run overwrites the field, and with no value under the key the false default is
        // stored; sLoginState must already be set or this throws NullPointerException.
        LauncherRuntime.sLoginState.checkSessionInvalid = LauncherConfig.getBoolean("checkSessionInvalid", false);
    }
}
