/*
 * Adapts the three-argument ProxyListener callbacks to one-argument abstract methods, dropping the
 * request and the isCache flag, so subclasses see only the JSON payload.
 */
package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;

public abstract class AbsMtopCallback implements ProxyListener {
    @Override
    public void onSuccess(JSONObject jsonObject, AbsProxyRequest proxyRequest, boolean isCache) {
        onSuccess(jsonObject);
    }

    @Override
    public void onFailure(AbsProxyRequest proxyRequest, JSONObject jsonObject, boolean isCache) {
        onFailure(jsonObject);
    }

    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onFailure(JSONObject errorJson);
}
