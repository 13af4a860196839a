// Stand-in for com.taobao.homeai.liquid_ext.weex.LiquidFeedsComponent: the Weex component of a Liquid feeds view (tag "feedsview"). The files give only its registration.
package com.taobao.homeai.liquid_ext.weex;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component of a Liquid feeds view (tag "feedsview"). The files give only its registration (InitWeexComponent), so it holds only the constructor
 * that the engine builds components with.
 */
public class LiquidFeedsComponent extends WXComponent<View> {

    public LiquidFeedsComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
