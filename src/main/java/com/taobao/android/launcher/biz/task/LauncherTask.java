package com.taobao.android.launcher.biz.task;

/**
 * A launch task that its subclasses may keep from running through intercept.
 */
public abstract class LauncherTask extends Task {

    public LauncherTask(String name) {
        super(name);
    }
}
