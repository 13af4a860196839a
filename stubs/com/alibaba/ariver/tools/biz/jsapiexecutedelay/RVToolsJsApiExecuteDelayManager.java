// Stand-in for com.alibaba.ariver.tools.biz.jsapiexecutedelay.RVToolsJsApiExecuteDelayManager, a class that the first commit uses and holds in no file of its package, written from its callers: the tools' per-JSAPI delays (set by a connected tools session, none here), looked up for a call.
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVToolsJsApiExecuteDelayManager {
    private static final RVToolsJsApiExecuteDelayManager INSTANCE = new RVToolsJsApiExecuteDelayManager();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();

    public static RVToolsJsApiExecuteDelayManager getInstance() {
        return INSTANCE;
    }

    public JsApiExecuteDelayConfig findJsApiExecuteDelayConfig(NativeCallContext context) {
        Long delay = context == null || context.getName() == null ? null : delays.get(context.getName());
        return delay == null ? new JsApiExecuteDelayConfig(false, 0L) : new JsApiExecuteDelayConfig(true, delay);
    }
}
