/*
 * Lets JavaScript pass a URL to the runtime's debug adapter, together with a value from the owning
 * SDK instance; if no adapter is registered, nothing happens.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.aliweex.WeexRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import app.core.DebugAdapter;

public class WXEventModule extends WXModule {
    // When set, calls are redirected to a runtime patch.
    public static transient volatile IpChange $ipChange;

    @JSMethod
    public void openURL(String url) {
        // The volatile field is read once into a local, so the check and the dispatch see the same
        // value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openURL.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        DebugAdapter adapter = WeexRuntime.getInstance().getDebugAdapter();
        if (adapter != null) {
            adapter.openURL(this.mWXSDKInstance.J(), url);
        }
    }
}
