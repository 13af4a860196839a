package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.ranger.api.Launcher_4_1flow_6_RangerInitializer;

import java.util.HashMap;

/**
 * Binds the Ranger (URL rewriting and A/B test) service: its work stands in
 * Launcher_4_1flow_6_RangerInitializer.
 */
public class InitRangerServiceTask extends ConditionalTask {

    public InitRangerServiceTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new Launcher_4_1flow_6_RangerInitializer().init(application, params);
    }
}
