/*
 * Launch task that marks itself to run immediately and passes the application and parameters to a
 * new InitModularFramework in init, but overrides shouldRun to return false in every case.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.tao.InitModularFramework;

import java.util.HashMap;

public class ModularFrameworkLaunchTask extends ConditionalTask {

    public ModularFrameworkLaunchTask(String identifier) {
        super(identifier);
        shouldRunImmediately(true);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        new InitModularFramework().init(context, params);
    }

    @Override
    public boolean shouldRun() {
        // Constant; ignores both context and params.
        return false;
    }
}
