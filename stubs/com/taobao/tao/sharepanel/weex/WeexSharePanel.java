// Stand-in for the share SDK's Weex share panel (com.taobao.tao.sharepanel.weex.WeexSharePanel): the Weex page the panel shows; no Weex engine runs here.
package com.taobao.tao.sharepanel.weex;

import app.media.ISharePanel;
import app.media.ISharePanelView;

public class WeexSharePanel implements ISharePanel, ISharePanelView {
    private final String pageUrl;

    public WeexSharePanel(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
