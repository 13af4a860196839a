/*
 * Launch task whose init creates a TaobaoLaunchOrangeLogin and forwards the application and
 * parameter map; OrangeLoginAltLaunchTask runs the same initializer under a different class.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.orange.launch.TaobaoLaunchOrangeLogin;

import java.util.HashMap;

public class OrangeLoginLaunchTask extends ConditionalTask {

    public OrangeLoginLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        new TaobaoLaunchOrangeLogin().init(context, params);
    }
}
