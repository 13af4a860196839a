/*
 * Lets JavaScript read and set festival styles through a provider obtained from the runtime on
 * each call. The query returns its map directly to the caller. The setter forwards the URL and
 * both callbacks and returns nothing. Both methods do nothing useful when no provider is
 * registered.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.aliweex.WeexRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

import app.core.FestivalStyleProvider;

public class WXFestivalModule extends WXModule {
    // When set, calls are redirected to a runtime patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Runs off the UI thread, so the map can be returned straight to the JavaScript caller.
     */
    @JSMethod(uiThread = false)
    public Map<String, String> queryFestivalStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("queryFestivalStyle.()Ljava/util/Map;", new Object[]{this});
        }
        FestivalStyleProvider provider = WeexRuntime.getInstance().getUtAdapter();
        if (provider != null) {
            return provider.queryFestivalStyle();
        }
        // With no provider registered, the JavaScript caller receives null rather than an empty
        // map.
        return null;
    }

    @JSMethod
    public void setFestivalStyle(String url, JSCallback onResult, JSCallback onEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFestivalStyle.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, url, onResult, onEnd});
            return;
        }
        FestivalStyleProvider provider = WeexRuntime.getInstance().getUtAdapter();
        if (provider != null) {
            // The callbacks are passed on unchanged; the provider decides whether and when each
            // one fires.
            provider.setFestivalStyle(this.mWXSDKInstance.J(), url, onResult, onEnd);
        }
    }
}
