// Stand-in for the mini-app engine's base engine (com.alibaba.ariver.engine.BaseEngineImpl): the engine, which is not rebuilt, keeps the bridge its pages' calls go through, which a host may replace.
package com.alibaba.ariver.engine;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

public class BaseEngineImpl implements RVEngine {
    private NativeBridge bridge;

    public BaseEngineImpl(NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public NativeBridge getBridge() {
        return bridge;
    }

    public void setNativeBridge(NativeBridge bridge) {
        this.bridge = bridge;
    }
}
