// Stand-in for the Weex engine's module base (com.taobao.weex.common.WXModule): a module that a Weex page calls, with the page's instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Told when the page's screen is created. */
    public void onActivityCreate() {
    }

    /** Told when the page's screen is destroyed. */
    public void onActivityDestroy() {
    }
}
