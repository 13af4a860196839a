/*
 * Adapts ProxyListener's three-argument callbacks to two single-argument abstract hooks, so
 * subclasses see only the JSON payload. The request object and the cache or network flag are
 * dropped before the hook runs. When the static $ipChange field is set, each callback hands its
 * arguments to it and returns without calling the hook.
 */
package com.taobao.android.cmykit.mtop;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsProxyListener implements ProxyListener {

    public static transient volatile IpChange $ipChange;

    public AbsProxyListener() {

    }

    @Override
    public void onSuccess(JSONObject obj, AbsProxyRequest request, boolean cache) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/android/cmykit/mtop/AbsProxyRequest;Z)V", new Object[]{this, obj, request, cache});
            return;
        }
        handleSuccess(obj);
    }

    @Override
    public void onFailure(AbsProxyRequest request, JSONObject errJson, boolean ifFromNet) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/mtop/AbsProxyRequest;Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, request, errJson, ifFromNet});
            return;
        }
        handleFailure(errJson);
    }

    /**
     * Gets only the success JSON, so an implementation cannot tell cached data from fresh data.
     */
    public abstract void handleSuccess(JSONObject json);

    public abstract void handleFailure(JSONObject errJson);
}
