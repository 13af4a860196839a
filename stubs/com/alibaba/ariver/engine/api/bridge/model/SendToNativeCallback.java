// Stand-in for the mini-app engine's bridge callback (com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback): how a native action's result goes back to the page that called it.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToNativeCallback {
    void onCallback(JSONObject result, boolean keepCallback);
}
