package com.taobao.weex.render.frame;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that the render engine draws one Weex page into; its page id is the page's instance
 * id, by which the native views embedded in it find their page.
 */
public class RenderView extends FrameLayout {
    private final String pageId;

    public RenderView(Context context, String pageId) {
        super(context);
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }
}
