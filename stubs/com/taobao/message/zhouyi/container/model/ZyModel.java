// Stand-in for the zhouyi container's Weex card model (com.taobao.message.zhouyi.container.model.ZyModel): the Weex view model of one card, filled from the card's context (its bundle url and data) and sent the events for its page.
package com.taobao.message.zhouyi.container.model;

import com.taobao.message.zhouyi.container.view.ZyWeexViewContext;
import com.taobao.message.zhouyi.databinding.view.layout.WeexModel;

import java.util.Map;

public class ZyModel {
    public final WeexModel zyWeexModel = new WeexModel();

    /** Shows the context's page at once: its bundle url and data. */
    public void setPlaceholderData(ZyWeexViewContext context) {
        if (context == null || context.zyData == null) {
            return;
        }
        Object url = context.zyData.get(ZyWeexViewContext.ZY_DATA_WEEX_BUNDLE_URL);
        Object data = context.zyData.get(ZyWeexViewContext.ZY_DATA_WEEX_DATA);
        zyWeexModel.weexBundleUrl.set(url == null ? null : url.toString());
        zyWeexModel.weexData.set(data == null ? null : data.toString());
    }

    public void sendWeexEvent(String name, Map<String, Object> data) {
        zyWeexModel.sendEvent(name, data);
    }
}
