/*
 * Defines a Weex div container exposed under the tag "isv-div", with lazy loading turned off in
 * its annotation. It builds its own frame-layout host view, which is tied back to the component.
 */
package com.taobao.wopccore.wopcsdk.weex.plugin;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

@Component(lazyload = false)
public class WOPCWXIsvDiv extends WXDiv {

    public static final String COMPONENT_NAME = "isv-div";

    @Deprecated
    public WOPCWXIsvDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData, String instanceId, boolean isLazy) {
        this(instance, parent, basicComponentData);
    }

    public WOPCWXIsvDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public WXFrameLayout initComponentHostView(@NonNull Context context) {
        WXFrameLayout view = new WXFrameLayout(context);
        // holdComponent gives the layout a reference to this component.
        view.holdComponent(this);
        return view;
    }

}
