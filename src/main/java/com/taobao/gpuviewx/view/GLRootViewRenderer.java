/*
 * Drives frames for one GLRootView2 from render engine callbacks. The constructor registers a size
 * listener and a destroy listener. A size change sets the canvas viewport, enables drawing and
 * calls renderStart. A destroy callback disables drawing and calls renderStopped. requestDraw
 * posts a RendererDrawRunnable, and its draw renders one frame only while drawing is enabled and a
 * root view is set, then reports the outcome through onDrawn.
 */
package com.taobao.gpuviewx.view;

import android.os.SystemClock;

import com.taobao.gpuviewx.GPULog;

import java.util.concurrent.locks.ReentrantLock;

import app.core.RenderCanvas;
import app.core.RenderEngine;
import app.core.ResultCallback4;
import app.core.Size3;

/**
 * Starts and stops drawing of the root view on the render engine's size and destroy callbacks.
 */
public abstract class GLRootViewRenderer {
    /**
     * Created once from the engine and reused for every frame; startDraw updates its viewport.
     */
    private final RenderCanvas renderer;
    private final RenderEngine context;
    private GLRootView2 rootView;
    private boolean isDrawing = false;

    private final ReentrantLock lock = new ReentrantLock();

    private final ResultCallback4<Size3<Integer>> sizeListener = new RendererSizeListener(this);
    private final ResultCallback4<RenderEngine> contextListener = new RendererContextListener(this);

    public GLRootViewRenderer(RenderEngine context) {
        renderer = new RenderCanvas(context);
        this.context = context;
        this.context.sizeCallbacks.add(sizeListener);
        this.context.destroyCallbacks.add(contextListener);
    }

    public final void onSizeChanged(Size3<Integer> newSize) {
        startDraw(newSize);
    }

    public final void onContextChanged(RenderEngine newContext) {
        stopDraw();
    }

    /**
     * Only stores the reference. If drawing already started, this root view gets renderStart only
     * on the next size change.
     */
    public final void setRootView(GLRootView2 rootView) {
        this.rootView = rootView;
    }

    public final void destroy() {
        context.sizeCallbacks.remove(sizeListener);
        context.destroyCallbacks.remove(contextListener);
        GPULog.logDebug("GLRootViewRenderer", "destroyed");
    }

    /**
     * Posts a draw pass to the render engine.
     */
    public final boolean requestDraw() {
        // Returns whatever the engine's post reports.
        return context.post(new RendererDrawRunnable(this));
    }

    public final void draw() {
        boolean success = false;
        lock.lock();
        try {
            // Skipped frames still reach onDrawn with false through the finally block.
            if(!isDrawing || rootView == null)
                return;
            rootView.renderFrame( renderer, SystemClock.uptimeMillis() );
            success = true;
        } finally {
            // onDrawn runs while the lock is still held, and gets false if renderFrame threw.
            onDrawn(success);
            lock.unlock();
        }
    }

    private void startDraw(Size3<Integer> newSize) {
        lock.lock();
        try {
            GPULog.logDebug("GLRootViewRenderer", "start draw", newSize);
            renderer.setViewport(newSize);
            isDrawing = true;
            if(rootView != null)
                rootView.renderStart();
        } finally {
            lock.unlock();
        }
    }
    private void stopDraw() {
        lock.lock();
        try {
            isDrawing = false;
            GPULog.logDebug("GLRootViewRenderer", "stopDraw");
            if(rootView != null) {
                rootView.renderStopped();
            }
        } finally {
            lock.unlock();
        }
    }

    public abstract void onDrawn(boolean drawn);
}
