/*
 * Provides the back button of the image editor's action bar as a container plugin. On create it
 * runs the base setup and registers itself as a back handler. A click hands off to the container's
 * back dispatch, and a back press finishes the hosting activity. Each method first checks the
 * static $ipChange field. When that field holds an IpChange, the method forwards the call and its
 * receiver to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin(value = "IHActionBarBackPlugin")
public class ActionBarBackPlugin extends BasePlugin {
    /**
     * Null in normal runs. When it is set, every method in this class routes through it rather
     * than its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.layout_plugin_actionbar_back : ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
            // Registering makes this plugin a receiver of back events, which it handles in
            // onBackPressed below.
            registerBackHandler(this);
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onClick() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The click does not finish the activity itself. It goes through the container's back
            // dispatch.
            dispatchBack();
        } else {
            ipChange.ipc$dispatch("s_.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ((Activity) this.activity).finish();
        } else {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        }
    }

    // Lets a hot patch call the superclass implementation of an overridden method.
    public static Object ipc$super(ActionBarBackPlugin plugin, String method, Object... args) throws InstantReloadException {
        // Only one method name is recognized, matched by its hash code, and it routes to the base
        // onCreate. Any other name throws, with the name and its hash in the message.
        if (method.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()), "com/taobao/android/publisher/modules/newedit/image/plugins/a"));
        }
        plugin.super$onCreate();
        return null;
    }

    // This plugin takes no parameters.
    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void setParams(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
        }
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
