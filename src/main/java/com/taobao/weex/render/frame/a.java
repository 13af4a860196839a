package com.taobao.weex.render.frame;

import android.content.Context;

/**
 * A page's render frame (short name a): the RenderView the native render engine draws the page
 * into, resumed, paused, trimmed and destroyed with its screen. The engine is not in this build,
 * so only destroying has work here: the view's surface is taken away.
 */
public class a {
    private final RenderView renderView;

    public a(RenderView renderView) {
        this.renderView = renderView;
    }

    /** The screen is resumed. */
    public void a() {
    }

    /** The screen is paused. */
    public void b() {
    }

    /** Memory is low: the engine's caches would be trimmed. */
    public void c() {
    }

    /** The screen is destroyed. */
    public void d() {
        renderView.onDestroy();
    }

    public Context e() {
        return renderView.getContext();
    }

    public RenderView f() {
        return renderView;
    }
}
