// Stand-in for the Weex engine's manager (com.taobao.weex.WXSDKManager): one instance, with the render manager of the open pages and each page by its instance id.
package com.taobao.weex;

import com.taobao.weex.ui.WXRenderManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }

    private final Map<String, WeakReference<WXSDKInstance>> instances = new ConcurrentHashMap<>();

    void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), new WeakReference<>(instance));
    }

    /** The page with that instance id while it is alive, or null. */
    public WXSDKInstance getSDKInstance(String instanceId) {
        WeakReference<WXSDKInstance> page = instanceId == null ? null : instances.get(instanceId);
        return page == null ? null : page.get();
    }
}
