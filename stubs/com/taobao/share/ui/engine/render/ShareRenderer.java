// Stand-in for the share SDK's panel renderer (com.taobao.share.ui.engine.render.ShareRenderer): closes the panel once the share is handed on.
package com.taobao.share.ui.engine.render;

import com.taobao.share.globalmodel.ShareGlobals;

public class ShareRenderer implements b {
    @Override
    public void a() {
        ShareGlobals.getInstance().setShowing(false);
    }
}
