package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;

/**
 * Told of a proxied request's result, and whether it came from the cache.
 */
public interface MtopCallback2 {
    void onSuccess(JSONObject jsonObject, AbsProxyRequest proxyRequest, boolean isCache);

    void onFailure(AbsProxyRequest proxyRequest, JSONObject jsonObject, boolean isCache);
}
