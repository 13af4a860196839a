/*
 * Holds one content view tree and, under a single lock, turns each frame request into measure and
 * layout, resource readiness checks, animation start times and rendering. GLRootViewRenderer
 * drives it: renderStart when a size arrives, renderFrame for each draw, and renderStopped when
 * the engine is destroyed. stateFlags value 1 marks a pending measure and layout, and value 2
 * marks that rendering has started. The content view is attached only while value 2 is set. The
 * post methods hand runnables straight to the RenderEngine.
 */
package com.taobao.gpuviewx.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.taobao.gpuviewx.GPULog;
import com.taobao.gpuviewx.internal.BlendFunc;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import app.core.GlObjectCollection;
import app.core.Releasable2;
import app.core.RenderCanvas;
import app.core.RenderEngine;
import app.core.Size3;

public abstract class GLRootView2 {
    /**
     * Guards contentView, stateFlags and pendingAnimations. Because it is reentrant, a runnable
     * passed to runLocked can call back into the locking methods on the same thread without
     * blocking itself.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final RenderEngine context;
    /**
     * addAnimation appends to this queue, and the next renderFrame drains it in insertion order.
     */
    private final LinkedList<Animation> pendingAnimations = new LinkedList<>();
    // bit 1: measure and layout pending, bit 2: rendering started
    private int stateFlags;

    private GPUView contentView;
    private GLRootViewRenderer renderer;

    /**
     * setRenderer also gives the renderer a back reference to this root view, so its draw calls
     * reach renderFrame.
     */
    public GLRootView2(RenderEngine context, GLRootViewRenderer rendererDelegate) {
        this.context = context;
        setRenderer(rendererDelegate);
    }

    /**
     * A null renderer is stored with no back link.
     */
    public void setRenderer(GLRootViewRenderer r) {
        renderer = r;
        if (renderer != null) {
            renderer.setRootView(this);
        }
    }

    public final void post(Runnable runnable) {
        context.post(runnable);
    }

    public final void postAtFront(Runnable runnable) {
        context.runOnRenderThread(runnable);
    }

    public final void postDelayed(Runnable runnable, long time) {
        context.postDelayed(runnable, time);
    }

    @Deprecated
    public final GlObjectCollection getLegacyContext() {
        return context;
    }

    public RenderEngine getContext() {
        return context;
    }

    /**
     * If rendering has already started, the new view is attached at once and a measure is flagged.
     * Otherwise attachment waits for renderStart.
     */
    public final void setContentView(GPUView view) {
        lock.lock();
        try {
            contentView = view;
            GPULog.logDebug("GLRootView", "setContentView");
            if ((stateFlags & 2) != 0) {
                stateFlags = stateFlags | 1;
                GPULog.logDebug("GLRootView", "attach contentView and invalidate");
                contentView.attachToRootView(this);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 调用位置:GLRootViewRenderer.java
     */
    public final void renderFrame(RenderCanvas renderCanvas, long timeMillis) {
        // Frame time and blend function are set before the lock is taken, so they are applied even
        // when there is no content view.
        renderCanvas.setFrameTime(timeMillis);
        renderCanvas.setBlendFunc( getBlendFunc(renderCanvas.viewport) );
        lock.lock();
        try {
            // The early return still passes through finally, which unlocks and calls
            // onFrameRendered.
            if(null == contentView)
                return;

            // measureAndLayout clears value 1, so a layout runs once per request and not on every
            // frame.
            if((stateFlags & 1) != 0)
                measureAndLayout(renderCanvas.viewport);
            // Each queued resource is checked with isReady once, then the set is cleared so later
            // frames skip it.
            if(!contentView.mAttachSet.isEmpty()) {
                for(Releasable2 r : contentView.mAttachSet) {
                    context.isReady(r);
                }
                contentView.mAttachSet.clear();
            }
            // Each pending animation starts at this frame's time. For example, an animation added
            // at 1000 ms that first renders at 1016 ms gets a start time of 1016.
            while(!pendingAnimations.isEmpty()) {
                pendingAnimations.removeFirst().setStartTime(timeMillis);
            }
            contentView.render(renderCanvas);
        } finally {
            lock.unlock();
            // onFrameRendered runs after unlocking, on every call, including early returns and
            // exceptions.
            onFrameRendered();
        }
    }
    /**
     * Runs without taking the lock and only forwards to the engine.
     */
    public final void attachToGL(Releasable2 r) {
        context.submit(r);
    }
    /**
     * Starting with stateFlags 0 and a content view set, this ends at 3: rendering has started and
     * a measure is pending.
     */
    public final void renderStart() {
        lock.lock();
        try {
            GPULog.logDebug("GLRootView", "renderStart");
            stateFlags = stateFlags | 2;
            if (contentView != null) {
                stateFlags = stateFlags | 1;
                GPULog.logDebug("GLRootView", "attach contentView and invalidate");
                contentView.attachToRootView(this);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Detaches the content view when rendering stops.
     */
    public final void renderStopped() {
        lock.lock();
        try {
            GPULog.logDebug("GLRootView", "renderStopped");
            // Only value 2 is cleared, so a pending measure survives. For example, 3 becomes 1.
            // contentView is kept, so a later renderStart re-attaches it.
            stateFlags = stateFlags & ~2;
            if (contentView != null) {
                contentView.detachFromRootView();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Queued animations get their start time at the next rendered frame.
     */
    public final void addAnimation(Animation animation) {
        lock.lock();
        try {
            pendingAnimations.add(animation);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the runnable on the caller's thread while holding the lock, so it cannot interleave
     * with a frame.
     */
    public final void runLocked(Runnable runnable) {
        lock.lock();
        try {
            runnable.run();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads contentView without the lock and returns false when no content view is set.
     */
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return contentView != null && contentView.dispatchTouchEvent(event);
    }

    public final void requestMeasure() {
        lock.lock();
        try {
            // Repeated calls before the next frame collapse into one measure and layout pass.
            if((stateFlags & 1) == 0)
                stateFlags = stateFlags | 1;
        } finally {
            lock.unlock();
        }
    }
    /**
     * Subclasses may override to choose the blend mode of a frame.
     */
    public BlendFunc getBlendFunc(Size3<Integer> layoutSize) {
        return BlendFunc.NORMAL;
    }

    public void onFrameRendered() {
    }

    /**
     * Called only from renderFrame under the lock. With a 1080x1920 viewport, the view is measured
     * EXACTLY at 1080 by 1920, then laid out from (0,0) to (1080,1920), with 1080 and 1920 passed
     * again as the last two arguments.
     */
    private void measureAndLayout(Size3<Integer> layoutSize) {
        stateFlags = stateFlags & ~1;
        contentView.measure(View.MeasureSpec.makeMeasureSpec(layoutSize.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutSize.height, View.MeasureSpec.EXACTLY));
        contentView.layout(0, 0, layoutSize.width, layoutSize.height, layoutSize.width, layoutSize.height);
    }
}
