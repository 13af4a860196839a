/*
 * Launch task whose init creates a ManufacturerProcess and passes it the application and parameter
 * map unchanged; it keeps the inherited shouldRun and does not call shouldRunImmediately.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;
import android.taobao.yuzhuang.ManufacturerProcess;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class ManufacturerLaunchTask extends ConditionalTask {

    public ManufacturerLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        new ManufacturerProcess().init(context, params);
    }

}
