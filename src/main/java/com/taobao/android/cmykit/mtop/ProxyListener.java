package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback pair for proxy requests. Each call carries the request, the JSON result and a flag
 * telling whether the data came from cache.
 */
public interface ProxyListener {
    /**
     * 请求成功回调
     *
     * @param result      返回结果
     * @param request     请求对象
     * @param ifFromCache 数据是否来自缓存，true：是，false：否。
     */
    public void onSuccess(JSONObject result, AbsProxyRequest request, boolean ifFromCache);

    /**
     * 请求失败回调
     *
     * @param request     请求
     * @param errResult   错误结果
     * @param ifFromCache 是否来自缓存
     */
    public void onFailure(AbsProxyRequest request, JSONObject errResult, boolean ifFromCache);
}
