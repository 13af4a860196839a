/*
 * Contributes a delete control to the image editor only through its layout resource; onCreate and
 * onBindData do nothing, and unlike onDestroy, onCreate does not call the superclass.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin("IHEditDeletePlugin")
public class DeletePlugin extends BasePlugin {
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_edit_delete;
    }

    @Override
    public void onBindData(JSONObject data) {
    }
}
