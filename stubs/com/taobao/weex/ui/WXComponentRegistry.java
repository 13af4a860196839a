// Stand-in for the Weex engine's component registry (com.taobao.weex.ui.WXComponentRegistry): the component class registered for a tag (WXSDKEngine keeps them).
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.ui.component.WXComponent;

public class WXComponentRegistry {

    /** The class registered for the tag, or null. */
    public static Class<? extends WXComponent> getComponent(String type) {
        return WXSDKEngine.getComponent(type);
    }
}
