// Stand-in for a Weex component's data (com.taobao.weex.ui.action.BasicComponentData): its attributes.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXAttr;

public class BasicComponentData {
    private final WXAttr attrs = new WXAttr();

    public WXAttr getAttrs() {
        return attrs;
    }
}
