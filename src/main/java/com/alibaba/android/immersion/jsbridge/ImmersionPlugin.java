/*
 * WindVane plugin that handles one JS action, "openImmersion". It wraps the raw params string in a
 * Bundle and navigates from the inherited mContext to the immersion page through Nav. It then
 * reports success to the optional callback. Any other action returns false so the bridge sees it
 * as unhandled.
 */
package com.alibaba.android.immersion.jsbridge;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

public class ImmersionPlugin extends c {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override // android.taobao.windvane.jsbridge.c
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callbackContext})).booleanValue();
        } else if (!"openImmersion".equals(action)) {
            return false;
        } else {
            Bundle bundle = new Bundle();
            // Params pass through unparsed; the target page reads them under the "mediaParam" key.
            bundle.putString("mediaParam", params);
            Nav.from(mContext).withExtras(bundle).toUri("http://m.shop.example/ihome/immersion");
            // The callback may be null; success is sent once navigation has been requested, with
            // no payload.
            if (callbackContext != null) {
                callbackContext.success();
            }
            // True tells the bridge the action was handled.
            return true;
        }
    }

    // Hot-reload hook for super calls; no super method is dispatched here.
    public static Object ipc$super(ImmersionPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/android/immersion/jsbridge/ImmersionPlugin"));
    }
}
