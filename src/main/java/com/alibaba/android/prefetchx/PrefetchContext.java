/*
 * Groups the config store, result callbacks, monitor, strategy and an enabled flag behind
 * read-only getters, with no setters or constructor shown.
 */
package com.alibaba.android.prefetchx;

import app.media.ModuleStore;
import app.core.PrefetchMonitor;
import app.media.ResultCallbacks;
import app.core.PrefetchStrategy;

public class PrefetchContext {
    private ModuleStore config;
    private ResultCallbacks loader;
    private PrefetchMonitor monitor;
    private PrefetchStrategy scheduler;
    /**
     * Defaults to false, so isEnabled reports disabled until something assigns this field.
     */
    private boolean enabled;

    public ModuleStore getConfig() {
        return config;
    }

    public ResultCallbacks getLoader() {
        return loader;
    }

    public PrefetchStrategy getScheduler() {
        return scheduler;
    }

    public PrefetchMonitor getMonitor() {
        return monitor;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
