/*
 * Reads remote configuration groups through OrangeConfig for the config proxy, and only does so in
 * the main process. getConfigsByGroupAndName looks a key up in the map that getConfigsByGroup
 * returns, so both share the same main-process check and the same fallbacks. When the static
 * $ipChange hook is set, each method hands its call and arguments to it and returns its result
 * instead of running its own body.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigProxyExtension implements IConfigProxy.ConfigExtension {
    /**
     * Read into a local once per call. While it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.triver.kit.api.proxy.IConfigProxy.ConfigExtension
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.triver.kit.api.proxy.IConfigProxy.ConfigExtension
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.triver.kit.api.proxy.IConfigProxy.ConfigExtension
    public String getConfigsByGroupAndName(String group, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, group, name});
        }
        try {
            if (ProcessUtils.isMainProcess()) {
                // With $ipChange unset, getConfigsByGroup returns a map on every path. A missing
                // group or name therefore gives null from get here rather than throwing.
                return getConfigsByGroup(group).get(name);
            }
            // Outside the main process nothing is read: a warning is logged and the method falls
            // through to return null.
            RVLogger.w("ConfigProxyExtension", "getConfigsByGroupAndName shouldn't be invoke in sub process");
        } catch (Exception e) {
            RVLogger.e("ConfigProxyExtension", "getConfigsByGroupAndName exception:", e);
        }
        // Reached from a sub process or after an exception, so callers must accept null.
        return null;
    }

    @Override // com.alibaba.triver.kit.api.proxy.IConfigProxy.ConfigExtension
    public Map<String, String> getConfigsByGroup(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, group});
        }
        try {
            if (ProcessUtils.isMainProcess()) {
                Map<String, String> configs = OrangeConfig.getInstance().getConfigs(group);
                // A null group from OrangeConfig is replaced by an empty map, so callers can call
                // get on the result without a null check.
                return configs != null ? configs : new HashMap<>();
            }
            RVLogger.w("ConfigProxyExtension", "getConfigsByGroup shouldn't be invoke in sub process");
        } catch (Exception e) {
            RVLogger.e("ConfigProxyExtension", "getConfigsByGroup exception:", e);
        }
        // Each fallback is a new mutable map, so callers that change it do not affect one another.
        return new HashMap();
    }
}
