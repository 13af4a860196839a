package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.launcher.InitUCParam;

import java.util.HashMap;

/**
 * Sets the web core's parameters through the app's InitUCParam.
 */
public class InitUCParamTask extends ConditionalTask {

    public InitUCParamTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        new InitUCParam().run(application, params);
    }
}
