package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.zcache.ZCacheLauncher;

import java.util.HashMap;

/**
 * Joins the offline-pack cache (ZCache) to the data lab on the first start after install, before the cache is set up:
 * ZCacheLauncher.startUpdate (ZcacheBootstrap.init) installs the stat reporter, which registers
 * for the lab's stages, and the lifecycle listener that runs the update queue.
 */
public class InitZCacheDatalabFirstInstallTask extends ConditionalTask {

    public InitZCacheDatalabFirstInstallTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ZCacheLauncher.startUpdate();
    }
}
