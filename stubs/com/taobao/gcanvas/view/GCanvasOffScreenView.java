// Stand-in for com.taobao.gcanvas.view.GCanvasOffScreenView, a class that the first commit uses and holds in no file of its package, written from its callers: the GCanvas engine's off-screen canvas of a given size with its 2D context; the engine's GL renderer is not rebuilt.
package com.taobao.gcanvas.view;

import android.content.Context;

import java.util.Map;

public class GCanvasOffScreenView {
    private final Context context;
    private final GCanvas2DContext context2D = new GCanvas2DContext();
    private int canvasWidth;
    private int canvasHeight;

    public GCanvasOffScreenView(Context context, int width, int height) {
        this.context = context;
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    /** The canvas's session id, canvas id and app info: the engine that reads them is not rebuilt, so they are not kept. */
    public void initCanvasView(Map<String, String> params) {
    }

    public void setupGraphicContext(boolean transparent, boolean preserveBuffer) {
    }

    public GCanvas2DContext getCanvas2DContext() {
        return context2D;
    }

    public void setCanvasDimension(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidthInDp() {
        return Math.round(canvasWidth / context.getResources().getDisplayMetrics().density);
    }

    public int getCanvasHeightInDp() {
        return Math.round(canvasHeight / context.getResources().getDisplayMetrics().density);
    }

    public void requestSwapBuffer() {
    }

    public void destroy() {
    }
}
