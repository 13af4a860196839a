// Stand-in for the mini-app's render web view (com.alibaba.triver.triver_render.render.WMLTRWebView): the WindVane UC web view a page renders in, and whether it was made ahead of use.
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

public class WMLTRWebView extends WVUCWebView {
    private boolean preload;

    public WMLTRWebView(Context context) {
        super(context);
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }
}
