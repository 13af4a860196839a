package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.tao.log.TRemoteDebuggerInitializer;

import java.util.HashMap;

/**
 * Sets up the remote log: its work stands in TRemoteDebuggerInitializer.init.
 */
public class InitTaoLog extends ConditionalTask {

    public InitTaoLog(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        TRemoteDebuggerInitializer.init(application, params);
    }
}
