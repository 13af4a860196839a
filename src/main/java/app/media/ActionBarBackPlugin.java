/*
 * A back-button plugin for the video-edit action bar: a click goes through dispatchBack, and
 * onCreate registers this plugin with registerBackHandler, whose onBackPressed finishes the
 * hosting screen.
 */
package app.media;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin("IHVideoEditActionBarBackPlugin")
public class ActionBarBackPlugin extends BasePlugin {
    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_actionbar_back;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerBackHandler(this);
    }

    @Override
    public void onClick() {
        dispatchBack();
    }

    @Override
    public void setParams(JSONObject jSONObject) {
        // This plugin takes no configuration.
    }

    /**
     * This casts the context to Activity, so the plugin must be created with an Activity context
     * or it throws ClassCastException here.
     */
    @Override
    public void onBackPressed() {
        ((Activity) this.context).finish();
    }
}
