/*
 * Runs a launcher task through a chain of hooks and times it. execute() calls runTask, which calls
 * run with the task's group-select params when shouldRun() is true and null params otherwise. It
 * then logs the elapsed milliseconds with the thread name. run forwards to execute(application,
 * params), which forwards to init, so a subclass can override whichever level it needs.
 */
package com.taobao.android.launcher.biz.task;

import android.app.Application;

import com.taobao.android.job.core.task.ExecutableTask;
import com.taobao.android.launcher.common.GroupSelectPresenter;
import com.taobao.android.launcher.common.LauncherRuntime;

import app.media.Logger4;

import java.util.HashMap;

public abstract class ConditionalTask extends ExecutableTask implements ConditionalRunnable {

    public ConditionalTask(String id) {
        setId(id);
    }

    public Void runTask() {
        Long startTime = System.currentTimeMillis();
        // A false result does not skip the task; run still gets called, only with null params.
        if (shouldRun()) {
            run(LauncherRuntime.application, GroupSelectPresenter.getTaskParams((String) getId()));
        }else{
            run(LauncherRuntime.application,null);
        }
        Logger4.logVerbose("xl_launcher", (String) getId()+" " + Thread.currentThread().getName() + " cost time：" + (System.currentTimeMillis() - startTime ));
        return null;
    }

    /**
     * The task's work, for the tasks that write it under this name; run hands over to it.
     */
    public void execute(Application application, HashMap<String, Object> params) {
        init(application, params);
    }

    /**
     * The task's work, for the tasks that write it under this name.
     */
    public void init(Application application, HashMap<String, Object> params) {
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        execute(application, params);
    }

    /**
     * The default of true means run always receives the looked-up params unless a subclass
     * overrides this.
     */
    public boolean shouldRun() {
        return true;
    }

    @Override
    public Object execute() {
        return runTask();
    }

}
