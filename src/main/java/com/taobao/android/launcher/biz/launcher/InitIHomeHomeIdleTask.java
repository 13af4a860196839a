package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitIHomeHomeIdle;

import java.util.HashMap;

/**
 * Once the launch is idle, has the home screen's main fragment load its other tabs: its work
 * stands in com.taobao.homeai.launcher.InitIHomeHomeIdle.
 */
public class InitIHomeHomeIdleTask extends ConditionalTask {

    public InitIHomeHomeIdleTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new InitIHomeHomeIdle().init(application, params);
    }
}
