// Stand-in for the Weex SDK's embed component (com.taobao.weex.ui.component.WXEmbed): a div that shows another page inside a page, kept by its page (EmbedManager) under its item id.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXEmbed extends WXDiv {

    public interface EmbedManager {
        WXEmbed getEmbed(String itemId);

        void putEmbed(String itemId, WXEmbed embed);
    }

    public WXEmbed(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
