// Stand-in for com.alibaba.ariver.tools.biz.jsapimock.JsApiMockManager, a class that the first commit uses and holds in no file of its package, written from its callers: the tools' JSAPI mock table (set by a connected tools session, none here), which says for a call whether to mock it.
package com.alibaba.ariver.tools.biz.jsapimock;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsApiMockManager {
    private static final JsApiMockManager INSTANCE = new JsApiMockManager();
    private final Map<String, JSONObject> mocks = new ConcurrentHashMap<>();

    public static JsApiMockManager getInstance() {
        return INSTANCE;
    }

    public JsApiMockResult needMockJsApiResult(NativeCallContext context) {
        String name = context == null ? null : context.getName();
        JSONObject mock = name == null ? null : mocks.get(name);
        return new JsApiMockResult(mock != null, mock);
    }
}
