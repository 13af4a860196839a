/*
 * Holds an interceptor's decision for one JSAPI call: whether it was intercepted, the data to
 * deliver, and optional async delivery with a delay.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.fastjson.JSONObject;

public class InterceptResult {
    /**
     * One shared instance backs every pass-through result; CallbackWrapper replaces it with the
     * real data before delivery.
     */
    private static JSONObject emptyData = new JSONObject();

    private boolean intercepted;
    private JSONObject data;
    /**
     * The defaults are delay 0 and async false, which mean immediate delivery.
     */
    private long delay;
    private boolean async;

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public InterceptResult(boolean intercepted, JSONObject data) {
        this.intercepted = intercepted;
        this.data = data;
    }

    public static InterceptResult createIntercepted(JSONObject data) {
        return new InterceptResult(true, data);
    }

    public static InterceptResult createPassThrough() {
        return new InterceptResult(false, emptyData);
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
