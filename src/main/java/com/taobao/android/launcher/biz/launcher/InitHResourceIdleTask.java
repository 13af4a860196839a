package com.taobao.android.launcher.biz.launcher;

/**
 * The registry's InitHResourceIdle job: its work is HResourceCleanupTask's, which starts the
 * HResourceManager singleton's remote configuration.
 */
public class InitHResourceIdleTask extends HResourceCleanupTask {

    public InitHResourceIdleTask(String name) {
        super(name);
    }
}
