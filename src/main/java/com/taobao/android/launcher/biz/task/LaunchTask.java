package com.taobao.android.launcher.biz.task;

/**
 * A launch task that may be marked to run deferred, and may say that it does not block the launch.
 */
public abstract class LaunchTask extends InterceptableTask {

    private boolean deferred;

    public LaunchTask(String name) {
        super(name);
    }

    public void runDeffer(boolean deferred) {
        this.deferred = deferred;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public boolean isBlocking() {
        return true;
    }
}
