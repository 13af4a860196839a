/*
 * Launcher task that runs the login initializer with the Application and extra map, then queues an
 * analytics event recording that the launcher's login init ran; shouldRun reports false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitLogin;
import com.taobao.homeai.ut.UTBean;
import com.taobao.homeai.ut.UTEventQueue;

import java.util.HashMap;

/**
 * 登陆初始化
 */

public class InitLoginTask extends ConditionalTask {
    public InitLoginTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> extra) {
        new InitLogin().init(application, extra);
        UTBean ut = new UTBean();

        ut.arg1 = "launcher";
        ut.arg2 = "InitIHomeLogin";
        ut.arg3 = "init";

        // The event is queued only after init returns, so an exception thrown from init leaves the
        // queue untouched.
        UTEventQueue.instance.add(ut);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }
}
