package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.Task;
import com.taobao.wopc.WopcSdkGateway;

import java.util.HashMap;

/**
 * Extends Task directly rather than ConditionalTask. The open platform's bridge (InitWopcBridge):
 * starts the open platform's SDK with the launch's application and extras.
 */
public class DefaultLaunchTask extends Task {
    public DefaultLaunchTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run(Application context, HashMap<String, Object> ext) {
        WopcSdkGateway.getInstance().init(context, ext);
    }
}
