package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import app.media.IdleLauncher;

/**
 * Starts the schedule's idle launcher (IdleLauncher): it reads the "taobao_schedule" config and
 * follows its updates.
 */
public class InitPreloadIdleTask extends ConditionalTask {

    public InitPreloadIdleTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new IdleLauncher().init(application, params);
    }
}
