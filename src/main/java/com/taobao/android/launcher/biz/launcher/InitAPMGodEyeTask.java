package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.AppPackageInfo;

import java.util.HashMap;

import app.core.GodEyeManager;
import app.core.LogConfig;

/**
 * Registers the app with the remote debugger (GodEyeManager) in the process the log was started
 * in, with the log's app key and the app's ttid.
 */
public class InitAPMGodEyeTask extends ConditionalTask {

    public InitAPMGodEyeTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        LogConfig config = new LogConfig();
        config.processName = Application.getProcessName();
        config.appKey = com.taobao.tao.log.LogConfig.getInstance().getAppKey();
        config.ttid = AppPackageInfo.getTtid();
        GodEyeManager.getInstance().init(application, config);
    }
}
