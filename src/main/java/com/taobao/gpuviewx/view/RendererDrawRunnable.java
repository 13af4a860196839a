/*
 * Runs one draw pass on the renderer. GLRootViewRenderer.requestDraw posts these to the engine.
 */
package com.taobao.gpuviewx.view;

public final class RendererDrawRunnable implements Runnable {
    private final GLRootViewRenderer renderer;

    public RendererDrawRunnable(GLRootViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.draw();
    }
}
