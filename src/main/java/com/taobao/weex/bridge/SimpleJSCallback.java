package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSON;

/** The callback of that id on a page: its data goes to the page through the bridge manager. */
public class SimpleJSCallback implements JSCallback {
    private final String instanceId;
    private final String callbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        this.instanceId = instanceId;
        this.callbackId = callbackId;
    }

    @Override
    public void invoke(Object data) {
        WXBridgeManager.getInstance().callback(instanceId, callbackId, JSON.toJSONString(data));
    }
}
