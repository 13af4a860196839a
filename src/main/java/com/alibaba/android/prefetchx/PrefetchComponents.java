/*
 * Groups a JS module store, a prefetch strategy, a loader, a monitor and an enabled flag behind
 * read-only getters. Each getter forwards to $ipChange when it is set, passing this as the only
 * argument, and otherwise returns its field as stored.
 */
package com.alibaba.android.prefetchx;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.JSModuleStore;
import app.core.PrefetchLoader;
import app.core.PrefetchMonitor;
import app.core.PrefetchStrategy;

public class PrefetchComponents {
    /**
     * The hook is static and shared by every instance, so once it is set, no getter reads its own
     * instance's fields.
     */
    public static transient volatile IpChange $ipChange;
    private JSModuleStore cacheConfig;
    private PrefetchStrategy prefetchStrategy;
    private PrefetchLoader loader;
    private PrefetchMonitor monitor;
    /**
     * This class has no setter or constructor that assigns the fields, so this one stays false and
     * the others stay null unless something else writes them.
     */
    private boolean enabled;

    public JSModuleStore getCacheConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Passing this gives the hook the instance whose value it should return.
            return (JSModuleStore) ipChange.ipc$dispatch("a.()Ltb/rx;", new Object[]{this});
        }
        return this.cacheConfig;
    }

    public PrefetchStrategy getPrefetchStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PrefetchStrategy) ipChange.ipc$dispatch("b.()Ltb/sa;", new Object[]{this});
        }
        return this.prefetchStrategy;
    }

    public PrefetchLoader getLoader() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PrefetchLoader) ipChange.ipc$dispatch("c.()Ltb/sg;", new Object[]{this});
        }
        return this.loader;
    }

    public PrefetchMonitor getMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PrefetchMonitor) ipChange.ipc$dispatch("d.()Ltb/sc;", new Object[]{this});
        }
        return this.monitor;
    }

    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is unboxed from Boolean, so a null result would throw a
            // NullPointerException here.
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }
}
