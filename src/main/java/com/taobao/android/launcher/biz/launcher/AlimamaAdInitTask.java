/*
 * Launch task whose execute hands the application and the startup map to the static
 * AlimamaAdInitializer.init, so no initializer object is created here.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.alimama.AlimamaAdInitializer;
import com.taobao.android.launcher.biz.task.LaunchTask;

import java.util.HashMap;

public class AlimamaAdInitTask extends LaunchTask {
    public AlimamaAdInitTask(String name) {
        super(name);
    }

    @Override
    public void execute(Application application, HashMap<String, Object> hashMap) {
        AlimamaAdInitializer.init(application,hashMap);
    }
}
