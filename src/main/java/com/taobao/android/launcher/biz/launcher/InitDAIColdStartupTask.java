package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.edgecompute.InitWalle;

import java.util.HashMap;

/**
 * Starts the on-device AI engine (DAI) on a cold start: its work stands in the edge-compute
 * InitWalle.
 */
public class InitDAIColdStartupTask extends ConditionalTask {

    public InitDAIColdStartupTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new InitWalle().init(application, params);
    }
}
