/*
 * Render thread that owns one TransformCanvas and hands it to renderers. The constructor registers
 * a ViewAttachCallback, whose accept() calls createSurface. createSurface builds the canvas and
 * passes it to surfaceQueue.set, and renderers wait on that queue through queueAttachSurface.
 * attachSurface and releaseRenderer both take lock, so the current renderer only changes while
 * lock is held.
 */
package com.taobao.gpuview.view;

import java.util.concurrent.locks.ReentrantLock;

import app.core.Callback2;
import app.core.GLContext;
import app.core.ListenerList;
import app.core.RenderThread;
import app.core.TransformCanvas;

/**
 * 创建TransformCanvas并把它交给附加的ViewRenderer.
 */
public abstract class RenderableView extends RenderThread {

    public ViewRenderer renderer;

    public final ReentrantLock lock = new ReentrantLock();

    private final ListenerList<TransformCanvas> surfaceQueue = new ListenerList<>();

    public TransformCanvas surface;

    public RenderableView(final GLContext context) {
        super(context);
        addListener(new ViewAttachCallback(this, context));
    }

    public final void createSurface(GLContext context, RenderThread owner) {
        surface = new TransformCanvas(context);
        surfaceQueue.set(surface);
    }

    public void queueAttachSurface(ViewRenderer renderer, Callback2<TransformCanvas> callback) {
        surfaceQueue.addListener(new RenderRunCallback(this, renderer, callback));
    }

    /**
     * @see #queueAttachSurface
     */
    public final void attachSurface(ViewRenderer renderer, Callback2<TransformCanvas> callback,
            TransformCanvas surface) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            this.renderer = renderer;
            callback.accept(surface);
        } finally {
            lock.unlock();
        }
    }

    public void releaseRenderer(ViewRenderer target) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Clears the renderer only when target is still the current one, so a renderer that
            // detaches late does not drop one attached after it.
            if (renderer == target) {
                renderer = null;
            }
        } finally {
            lock.unlock();
        }
    }

}
