// Stand-in for a Weex component's data (com.taobao.weex.ui.action.BasicComponentData): its attributes.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXAttr;

public class BasicComponentData {
    private final WXAttr attrs = new WXAttr();
    private String ref;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public WXAttr getAttrs() {
        return attrs;
    }
}
