package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.ariver.NavHookerRegistrar;

import java.util.HashMap;

/**
 * Hooks the mini-app router into Nav: its work stands in NavHookerRegistrar, which registers the
 * TriverNavHooker.
 */
public class InitTriverNavTask extends ConditionalTask {

    public InitTriverNavTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        NavHookerRegistrar.install();
    }
}
