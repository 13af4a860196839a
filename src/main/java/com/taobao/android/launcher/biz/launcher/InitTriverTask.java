package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.ariver.integration.ManifestLoader;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.ariver.AriverManifest;

import java.util.HashMap;

import app.media.PreloadRegistrar;

/**
 * The mini-app kit's launch job: takes the app's mini-app manifest in (its proxies and the kit's
 * preload listener) and registers the preload jobs, which runs the process-start preloads.
 */
public class InitTriverTask extends ConditionalTask {

    public InitTriverTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ManifestLoader.load(new AriverManifest());
        PreloadRegistrar.preloadAll(application);
    }
}
