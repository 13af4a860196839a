package com.taobao.weex.render.frame;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that the render engine draws one Weex page into: its page id is the page's instance
 * id, by which the native views embedded in it find their page, and its surface is a
 * RenderSurfaceView.
 */
public class RenderView extends FrameLayout {
    private String pageId;
    private RenderSurfaceView surfaceView;
    private FrameLayout embedViewContainer;

    public RenderView(Context context) {
        super(context);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** Makes the surface the page is drawn on, once. */
    public void createSurfaceView() {
        if (surfaceView == null) {
            surfaceView = new RenderSurfaceView(getContext());
            addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The page is gone: its surface is taken away. */
    public void onDestroy() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /** The layer over the surface that holds the native views embedded in the page, made once. */
    public FrameLayout getEmbedViewContainer() {
        if (embedViewContainer == null) {
            embedViewContainer = new FrameLayout(getContext());
            addView(embedViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return embedViewContainer;
    }
}
