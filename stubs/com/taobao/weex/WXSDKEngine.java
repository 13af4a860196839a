// Stand-in for com.taobao.weex.WXSDKEngine: the Weex engine's start state (no engine runs here, so it reports not started) and its module registry
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();

    /** Registers the module class that a Weex page reaches under the name; a name is taken once. */
    public static void registerModule(String name, Class<? extends WXModule> module) throws WXException {
        if (name == null || module == null) {
            throw new WXException("module name and class are needed");
        }
        modules.put(name, module);
    }

    /** The module class registered under the name, or null. */
    public static Class<? extends WXModule> getModule(String name) {
        return modules.get(name);
    }

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }
}
