package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.zcache.ZCacheInitOptions;
import com.taobao.zcache.ZCacheLauncher;

import java.util.HashMap;

/**
 * Sets up the offline-pack cache (ZCache) on the first start after install: ZCacheLauncher.initialize with the app's
 * context, key and version starts the cache core.
 */
public class InitZCacheFirstInstallTask extends ConditionalTask {

    public InitZCacheFirstInstallTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ZCacheInitOptions options = new ZCacheInitOptions();
        options.context = application;
        options.appKey = AppPackageInfo.getAppKey();
        options.appVersion = AppPackageInfo.getAppVersion();
        ZCacheLauncher.initialize(options);
    }
}
