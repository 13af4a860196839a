// Stand-in for com.taobao.weex.WXSDKEngine: the Weex engine's start state (no engine runs here, so it reports not started) and its module, component and JS service registry
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static com.taobao.weex.appfram.navigator.IActivityNavBarSetter activityNavBarSetter;

    /** The screen hook that Weex pages' navigator asks to push and pop pages; null when none is set. */
    public static com.taobao.weex.appfram.navigator.IActivityNavBarSetter getActivityNavBarSetter() {
        return activityNavBarSetter;
    }

    public static void setActivityNavBarSetter(com.taobao.weex.appfram.navigator.IActivityNavBarSetter setter) {
        activityNavBarSetter = setter;
    }

    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();

    /** Registers the module class that a Weex page reaches under the name; a name is taken once. */
    public static void registerModule(String name, Class<? extends WXModule> module) throws WXException {
        if (name == null || module == null) {
            throw new WXException("module name and class are needed");
        }
        modules.put(name, module);
    }

    /** Registers a module; a global one (global true) is shared by all pages, the others are made per page. */
    public static void registerModule(String name, Class<? extends WXModule> module, boolean global) throws WXException {
        registerModule(name, module);
    }

    private static final Map<String, Class<? extends WXComponent>> components = new ConcurrentHashMap<>();

    /** Registers the component class that a Weex page builds for the tag; appendTree says whether its children are laid out with it. */
    public static void registerComponent(String type, Class<? extends WXComponent> component, boolean appendTree) throws WXException {
        if (type == null || component == null) {
            throw new WXException("component type and class are needed");
        }
        components.put(type, component);
    }

    /** Registers the component class for the tag, its children laid out with it. */
    public static void registerComponent(String type, Class<? extends WXComponent> component) throws WXException {
        registerComponent(type, component, true);
    }

    /** The component class registered for the tag, or null. */
    public static Class<? extends WXComponent> getComponent(String type) {
        return components.get(type);
    }

    /** The module class registered under the name, or null. */
    public static Class<? extends WXModule> getModule(String name) {
        return modules.get(name);
    }

    private static final Map<String, String> services = new ConcurrentHashMap<>();

    /**
     * Registers a JS service (its script) under the name for the pages to come; no JS engine runs
     * here, so the script is kept and nothing runs it.
     */
    public static boolean registerService(String name, String serviceScript, Map<String, Object> options) {
        if (name == null || serviceScript == null) {
            return false;
        }
        services.put(name, serviceScript);
        return true;
    }

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }
}
