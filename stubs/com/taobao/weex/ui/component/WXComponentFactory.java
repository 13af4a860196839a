// Stand-in for the Weex engine's component factory (com.taobao.weex.ui.component.WXComponentFactory): makes the component registered for the data's type, for a page, under a parent.
package com.taobao.weex.ui.component;

import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXComponentFactory {

    /** The new component, or null when no component is registered for the type or it cannot be made. */
    public static WXComponent newInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        Class<? extends WXComponent> type = WXSDKEngine.getComponent(data.getComponentType());
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, parent, data);
        } catch (Exception e) {
            Log.e("WXComponentFactory", "cannot make " + data.getComponentType(), e);
            return null;
        }
    }
}
