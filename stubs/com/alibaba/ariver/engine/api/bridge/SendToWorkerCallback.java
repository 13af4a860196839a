// Stand-in for the mini-app engine's worker-message callback (com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback): told the worker's answer to a message sent to it.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;

public interface SendToWorkerCallback {
    void onCallBack(JSONObject msg);
}
