/*
 * Shows the title of the image editor's action bar and keeps it in sync with a value published
 * under KEY_TITLE. After the base onCreate, the plugin's root view is cast to a TextView. An
 * observer registered through observe then writes each new string into that view. Like the other
 * methods here, onCreate checks $ipChange first and forwards to ipc$dispatch when that field holds
 * an IpChange.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin(value = "IHActionBarTitlePlugin")
public class ActionBarTitlePlugin extends BasePlugin {
    public static transient volatile IpChange $ipChange;
    /**
     * This is the key passed to observe, so any value published under this same key becomes the
     * title text.
     */
    public static final String KEY_TITLE = "ActionBarTitle";

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.layout_plugin_actionbar_titile : ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
            // The cast assumes the layout's root view is a TextView. A root of any other type
            // throws ClassCastException here.
            final TextView textView = (TextView) getView();
            // The observer is registered once per onCreate, and each update overwrites the
            // previous text.
            observe(KEY_TITLE, new Observer<String>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // textView is captured as a final local, so the observer writes to the
                        // view that existed when onCreate ran.
                        textView.setText(str);
                    } else {
                        ipChange2.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    // Lets a hot patch call the superclass implementation of an overridden method.
    public static Object ipc$super(ActionBarTitlePlugin plugin, String method, Object... args) throws InstantReloadException {
        // Only one method name is recognized by hash code, and it routes to the base onCreate. Any
        // other name throws InstantReloadException.
        if (method.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()), "com/taobao/android/publisher/modules/newedit/image/plugins/c"));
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
