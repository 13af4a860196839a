package com.alibaba.android.prefetchx;

import app.media.ModuleStore;
import app.media.PerformanceMonitor;
import app.media.ResultCallbacks;
import app.media.TaskScheduler;

/**
 * Exposes getters only and assigns nothing itself, so callers should expect null components and
 * enabled false.
 */
public class PrefetchContext {
    private ModuleStore config;
    private ResultCallbacks loader;
    private PerformanceMonitor monitor;
    private TaskScheduler scheduler;
    private boolean enabled;

    public ModuleStore getConfig() {
        return config;
    }

    public ResultCallbacks getLoader() {
        return loader;
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }

    public PerformanceMonitor getMonitor() {
        return monitor;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
