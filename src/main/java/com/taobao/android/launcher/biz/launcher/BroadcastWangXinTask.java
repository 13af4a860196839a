package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.point5.Launcher_5_1flow_3_BoradcastWangXin;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class BroadcastWangXinTask extends LaunchTask {

    public BroadcastWangXinTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {

        // Fresh initializer per run; isBlocking is not overridden, so this task keeps LaunchTask's
        // default.
        new Launcher_5_1flow_3_BoradcastWangXin().init(application, hashMap);
    }
}
