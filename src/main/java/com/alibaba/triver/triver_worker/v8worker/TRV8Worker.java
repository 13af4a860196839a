package com.alibaba.triver.triver_worker.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

/**
 * The mini-app's V8 worker (written from its callers): made for an app with the user agent (or
 * worker URL) and the app's plugins; whether it was made ahead of use. No V8 engine runs here, so
 * it tells its callback that it was created and that its preload ended at once.
 */
public class TRV8Worker {
    private final App app;
    private final String userAgent;
    private final List<PluginModel> plugins;
    private boolean preload;

    /** Told when the worker is made and when its preload ends. */
    public interface WorkerCallback {
        void onPreloadEnd(TRV8Worker worker);

        void onWorkerCreated(TRV8Worker worker);
    }

    public TRV8Worker(App app, String userAgent, List<PluginModel> plugins, Object extra, WorkerCallback callback) {
        this.app = app;
        this.userAgent = userAgent;
        this.plugins = plugins;
        if (callback != null) {
            callback.onWorkerCreated(this);
            callback.onPreloadEnd(this);
        }
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }
}
