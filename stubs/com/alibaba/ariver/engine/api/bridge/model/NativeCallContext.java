// Stand-in for the mini-app engine's call context (com.alibaba.ariver.engine.api.bridge.model.NativeCallContext): one call of a page to a bridge action: its action name, its call id, its parameters and where it came from.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public class NativeCallContext {
    private String source;
    private String name;
    private String id;
    private JSONObject params;

    public NativeCallContext() {
    }

    public NativeCallContext(String name, String id, JSONObject params) {
        this.name = name;
        this.id = id;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getSource() {
        return source;
    }
}
