package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.alibaba.ariver.integration.ManifestLoader;
import com.alibaba.triver.ebiz.EbizManifest;
import com.alibaba.triver.kit.alibaba.AlibabaManifest;
import com.alibaba.triver.kit.zcache.ZcacheManifest;
import com.alibaba.triver.triver_weex.WeexManifest;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.homeai.ariver.AriverManifest;

import java.util.HashMap;

import app.media.PreloadRegistrar;

/**
 * The mini-app kit's launch job: starts the engine in the app with the kit's Alibaba manifest (its
 * config, image, transport, log, storage, monitor and counter proxies; it reads the app's
 * environment at once) and the app's mini-app manifest (its proxies and the kit's preload
 * listener), then the modules' manifests (the e-business bridges; the mini-app's Alibaba bridges: user, network, open-location
 * and the others; the zcache resource and pack proxies; the Weex page-load proxy), then registers
 * the preload jobs, which runs the process-start preloads.
 */
public class InitTriverTask extends ConditionalTask {

    public InitTriverTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ManifestLoader.start(application, new AlibabaManifest(), new AriverManifest(), new EbizManifest(),
                new com.alibaba.triver.alibaba.AlibabaManifest(), new ZcacheManifest(), new WeexManifest());
        PreloadRegistrar.preloadAll(application);
    }
}
