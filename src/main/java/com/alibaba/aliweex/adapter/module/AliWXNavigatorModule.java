/*
 * Lets an OptionsMenuAdapter fill the options menu, taken from the runtime's getFeatures or else
 * from the bundle of an AliWXSDKInstance, then returns the parent navigator module's result.
 */
package com.alibaba.aliweex.adapter.module;

import android.view.Menu;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.AliWeexRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;

import app.media.OptionsMenuAdapter;

public class AliWXNavigatorModule extends WXNavigatorModule {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }
        OptionsMenuAdapter features = AliWeexRuntime.getInstance().getFeatures();
        // The bundle is used only when the runtime gives no adapter and the instance is an
        // AliWXSDKInstance; otherwise features can stay null and no adapter call is made.
        if (features == null && (this.mWXSDKInstance instanceof AliWXSDKInstance)) {
            features = ((AliWXSDKInstance) this.mWXSDKInstance).getBundle();
        }
        if (features != null) {
            features.onCreateOptionsMenu(this.mWXSDKInstance, menu);
        }
        // The return value comes from the parent whether or not an adapter was called.
        return super.onCreateOptionsMenu(menu);
    }
}
