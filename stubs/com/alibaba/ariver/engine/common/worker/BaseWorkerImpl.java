// Stand-in for the mini-app engine's worker base (com.alibaba.ariver.engine.common.worker.BaseWorkerImpl): keeps the worker's id and start parameters, whether the bridge and the worker are ready, and answers a pushed message's callback; the script engine itself is the subclass's.
package com.alibaba.ariver.engine.common.worker;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseWorkerImpl {
    protected Bundle mStartupParams;
    protected String mWorkerId;
    private boolean workerReady;
    private boolean destroyed;

    public String getLogTag() {
        return "AriverEngine:Worker";
    }

    public void setStartupParams(Bundle startupParams) {
        mStartupParams = startupParams;
        tryToInjectStartupParamsAndPushWorker();
    }

    public void setWorkerId(String workerId) {
        mWorkerId = workerId;
        tryToInjectStartupParamsAndPushWorker();
    }

    public String getWorkerId() {
        return mWorkerId;
    }

    public void onAlipayJSBridgeReady() {
    }

    public void tryToInjectStartupParamsAndPushWorker() {
    }

    public void setWorkerReady() {
        workerReady = true;
    }

    public boolean isWorkerReady() {
        return workerReady;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public abstract void sendMessageToWorker(String handlerName, String callbackId, String message, SendToWorkerCallback callback);

    public abstract void postMessage(String message, SendToWorkerCallback callback);

    /** Tells the sender that its message went to the worker. */
    protected void sendPushCallBack(String handlerName, String callbackId, SendToWorkerCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("handlerName", handlerName);
            result.put("callbackId", callbackId);
            callback.onCallBack(result);
        }
    }

    public void destroy() {
        destroyed = true;
        workerReady = false;
    }
}
