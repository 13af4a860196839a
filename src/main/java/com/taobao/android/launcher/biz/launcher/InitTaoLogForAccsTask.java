package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.tao.log.TRemoteDebuggerInitializer;

import java.util.HashMap;

/**
 * Opens the remote log's command channel once the push channel is up: its work stands in
 * TRemoteDebuggerInitializer.initLogForAccs.
 */
public class InitTaoLogForAccsTask extends ConditionalTask {

    public InitTaoLogForAccsTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        TRemoteDebuggerInitializer.initLogForAccs();
    }
}
