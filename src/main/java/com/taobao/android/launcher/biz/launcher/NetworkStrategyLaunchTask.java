/*
 * Launch task whose shouldRun returns false unconditionally; its init passes only the application
 * context to a call in anet.channel.strategy and ignores the parameter map.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

public class NetworkStrategyLaunchTask extends ConditionalTask {

    public NetworkStrategyLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public boolean shouldRun() {
        return false;
    }

    @Override
    public void init(Application context, HashMap<String, Object> params) {
        anet.channel.strategy.i.a().a(context);
    }
}
