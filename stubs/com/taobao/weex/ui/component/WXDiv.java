// Stand-in for the Weex SDK's div component (com.taobao.weex.ui.component.WXDiv): a container shown in a frame view that holds it.
package com.taobao.weex.ui.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXFrameLayout;

public class WXDiv extends WXVContainer<WXFrameLayout> {

    public WXDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected WXFrameLayout initComponentHostView(Context context) {
        WXFrameLayout view = new WXFrameLayout(context);
        view.holdComponent(this);
        return view;
    }
}
