/*
 * Registers the privacy bridges with both web engines: registerAll runs the Weex registration and
 * then the WindVane one, each delegating to the bridge's own flag-guarded registerSelf. Each
 * method forwards to ipc$dispatch instead when $ipChange holds an IpChange.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import com.android.alibaba.ip.runtime.IpChange;

public class PluginRegistry {
    public static transient volatile IpChange $ipChange;

    public static void registerAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        // A WXException in the Weex step is caught inside registerSelf, so WindVane registration
        // still runs after it.
        registerWeex();
        registerWindVane();
    }

    public static void registerWeex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else {
            ApWeexModule.registerSelf();
        }
    }

    public static void registerWindVane() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
        } else {
            ApWindVanePlugin.registerSelf();
        }
    }
}
