/*
 * Swaps an app's engine bridge for a dynamic proxy backed by BridgeProxyHandler, and later puts
 * the recorded original back; both swaps happen only on BaseEngineImpl engines.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

import java.lang.reflect.Proxy;

public class NativeBridgeSwitcher {

    // 原始的 bridge 引用，所有的 Call 会被转发到这里
    private NativeBridge originalBridge;

    // 切换到代理 bridge
    public void install(App app) {
        RVEngine engine = app.getEngineProxy();
        // The bridge is recorded even when the engine is not a BaseEngineImpl and no proxy gets
        // installed.
        originalBridge = app.getEngineProxy().getBridge();
        if (engine instanceof BaseEngineImpl) {
            NativeBridge bridge = (NativeBridge) Proxy.newProxyInstance(
                    app.getClass().getClassLoader(),
                    new Class[]{NativeBridge.class},
                    new BridgeProxyHandler<NativeBridge>(originalBridge));
            ((BaseEngineImpl)engine).setNativeBridge(bridge);
        }
    }

    public void uninstall(App app) {
        RVEngine engine = app.getEngineProxy();
        NativeBridge bridge = app.getEngineProxy().getBridge();
        if (originalBridge != null) {
            // Restores only when the current bridge is a proxy class, so a bridge replaced by
            // something else is left alone.
            if (Proxy.isProxyClass(bridge.getClass()) && engine instanceof BaseEngineImpl) {
                ((BaseEngineImpl)engine).setNativeBridge(originalBridge);
            }
        }
    }
}
