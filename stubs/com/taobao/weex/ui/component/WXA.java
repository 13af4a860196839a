// Stand-in for the Weex SDK's link component (com.taobao.weex.ui.component.WXA): a div whose "href" attribute names the page a click opens; here the clicks go to the listeners added to it.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXA extends WXDiv {

    public WXA(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
