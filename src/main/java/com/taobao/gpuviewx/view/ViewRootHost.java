package com.taobao.gpuviewx.view;

import android.view.animation.Animation;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import app.media.GpuResource;
import app.media.RenderExecutor;
import app.media.RenderPipeline;

/**
 * Root of a GPUView tree.
 */
public abstract class ViewRootHost {
    /**
     * The render pipeline of this tree
     */
    private RenderPipeline renderer;
    /**
     * Animations added to this tree.
     */
    private LinkedList<Animation> animations = new LinkedList<>();

    private ReentrantLock lock = new ReentrantLock();
    private int state;

    @Deprecated
    public final RenderExecutor getRenderExecutor() {
        // Returns the same object as getRenderPipeline.
        return renderer;
    }

    public RenderPipeline getRenderPipeline() {
        return renderer;
    }

    /**
     * Insert a GpuResource instance into the render pipeline.
     */
    public final void attach(GpuResource listener) {
        renderer.isReady(listener);
    }

    /**
     * add an animation to this tree.
     */
    public final void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * execute a runnable in lock for racing conditions
     */
    public final void runLocked(Runnable runnable) {
        // A ReentrantLock lets a runnable call runLocked again on the same thread without blocking
        // itself.
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            runnable.run();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sets the lowest state bit once.
     */
    public final void markInitialized() {
        // Repeated calls do nothing; other bits of state are never touched here.
        if ((state & 1) != 0) {
            return;
        }
        state |= 1;
    }
}
