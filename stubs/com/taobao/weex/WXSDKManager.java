// Stand-in for the Weex engine's manager (com.taobao.weex.WXSDKManager): one instance, with the render manager of the open pages, each page by its instance id, and the font registry, and the validate processor registered for page calls, the image adapter the runtime's host gives the engine, and the engine's UI thread.
package com.taobao.weex;

import com.taobao.weex.font.FontRegistry;
import com.taobao.weex.ui.WXRenderManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();
    private final FontRegistry fontRegistry = new FontRegistry();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** The registry the fonts of pages are handed to. */
    public FontRegistry getFontAdapter() {
        return fontRegistry;
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }

    private com.taobao.weex.bridge.WXValidateProcessor validateProcessor;

    /** The check a page's module and component calls go through; kept for the engine, which is not rebuilt. */
    public void registerValidateProcessor(com.taobao.weex.bridge.WXValidateProcessor processor) {
        validateProcessor = processor;
    }

    public com.taobao.weex.bridge.WXValidateProcessor getValidateProcessor() {
        return validateProcessor;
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

    /** The image loader the runtime's host hands the engine at its start, or null. */
    public com.taobao.weex.adapter.IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return com.alibaba.aliweex.WeexRuntime.getInstance().getImgLoaderAdapter();
    }

    /** Runs the task on the main thread after the delay in milliseconds. */
    public void postOnUiThread(Runnable task, long delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** The live pages by instance id. */
    public Map<String, WXSDKInstance> getAllInstanceMap() {
        Map<String, WXSDKInstance> live = new java.util.HashMap<>();
        for (Map.Entry<String, WeakReference<WXSDKInstance>> page : instances.entrySet()) {
            WXSDKInstance instance = page.getValue().get();
            if (instance != null) {
                live.put(page.getKey(), instance);
            }
        }
        return live;
    }
}
