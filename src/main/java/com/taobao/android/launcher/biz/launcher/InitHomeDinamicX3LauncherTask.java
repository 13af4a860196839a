package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * A launch job that the registry names: the files give only its name and its place in the job
 * graph, not its work, so running it does nothing but mark its place in the order.
 */
public class InitHomeDinamicX3LauncherTask extends ConditionalTask {

    public InitHomeDinamicX3LauncherTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
    }
}
