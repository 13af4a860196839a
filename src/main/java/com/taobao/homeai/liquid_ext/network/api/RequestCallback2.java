/*
 * Callback pair whose success and failure methods both receive the request, cached data text and
 * an isLocalCache flag.
 */
package com.taobao.homeai.liquid_ext.network.api;

import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

/**
 * 成功、失败回调里能获取请求、缓存数据等更多信息
 */
public interface RequestCallback2 {
    void onSuccess(BaseMtopRequest request, String cacheData, boolean isLocalCache);

    void onFailure(BaseMtopRequest request, String cacheData, boolean isLocalCache);
}
