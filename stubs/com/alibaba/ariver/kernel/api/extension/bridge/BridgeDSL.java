// Stand-in for the mini-app kernel's bridge name (com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL): the name a page calls an action by, the extension method that answers it, the scope and the call form; as JSON for a worker.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.fastjson.JSONObject;

public class BridgeDSL {
    private final String name;
    private final String methodName;
    private final String scope;
    private final String type;

    public BridgeDSL(String name, String methodName, String scope, String type) {
        this.name = name;
        this.methodName = methodName;
        this.scope = scope;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("methodName", methodName);
        json.put("scope", scope);
        json.put("type", type);
        return json.toJSONString();
    }
}
