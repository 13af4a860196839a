/*
 * Draws one BaseView2 child onto a TransformCanvas obtained from the host RenderableView. setSize
 * with a non-zero size queues a RendererCallback; when the surface arrives, setSurface marks the
 * renderer attached and attaches the child. Each draw() releases GPU objects the child queued,
 * remeasures if flagged, starts queued animations and renders. All of this runs under lock, which
 * setChild, setSurface, onSurfaceLost, detach and addAnimation also take.
 */
package com.taobao.gpuview.view;

import android.opengl.GLES20;
import android.view.View;
import android.view.animation.Animation;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import app.core.GLObject;
import app.core.Size3;
import app.core.TransformCanvas;

/**
 * 把BaseView2子控件绘制到宿主RenderableView提供的surface上.
 */
public class ViewRenderer {

    private RenderableView host;

    private BaseView2 child;

    private final ReentrantLock lock = new ReentrantLock();
    // 0x01: surface已附加, 0x02: 需要重新测量和布局
    private int flags;
    private Size3<Integer> size;
    private TransformCanvas surface;
    /**
     * Filled by addAnimation. The next draw() gives each animation the frame time as its start
     * time and empties the list.
     */
    private final LinkedList<Animation> animations = new LinkedList<>();

    public ViewRenderer(RenderableView host) {
        this.host = host;
    }

    public final void post(Runnable action) {
        host.postToContext(action);
    }

    public final boolean isAttached() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return (flags & 0x01) != 0;
        } finally {
            lock.unlock();
        }
    }

    public final void setChild(BaseView2 view) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            child = view;
            // The child is attached only once a surface exists; otherwise setSurface attaches it
            // later.
            if ((flags & 0x01) != 0) {
                child.attachSurface(this);
                markDirty();
            }
        } finally {
            lock.unlock();
        }
    }

    private boolean hasChild() {
        return child != null;
    }

    public void markDirty() {
        if (hasChild() && (flags & 0x02) == 0) {
            flags |= 0x02;
        }
    }

    public final void release() {
        detach();
    }

    private void measureAndLayout() {
        // The flag is cleared first, so a markDirty call made during measure or layout sets it
        // again for the next frame.
        flags &= ~0x02;

        int w = surface.getSize().width;
        int h = surface.getSize().height;
        // The child is forced to exactly the surface size: a 1080x1920 surface gives EXACTLY 1080
        // and EXACTLY 1920, and the child is laid out at the origin.
        child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        child.layoutWithSize(0, 0, w, h, w, h);
    }

    public final void draw(long timeInterval) {
        surface.setTime(timeInterval);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (!hasChild()) return;
            // GPU resources queued by the child are released on this thread before drawing, under
            // the lock.
            if (!child.pendingHandlers.isEmpty()) {
                // 销毁加载到GPU中的资源
                for (GLObject handler : child.pendingHandlers) {
                    host.getOwner().release(handler);
                }
                child.pendingHandlers.clear();
            }
            if ((flags & 0x02) != 0) {
                measureAndLayout();
            }
            while (!animations.isEmpty()) {
                Animation animation = animations.removeFirst();
                animation.setStartTime(timeInterval);
            }
            GLES20.glEnable(GLES20.GL_BLEND);
            // Source factor ONE with ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha
            // colors.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            child.render(surface);
        } finally {
            lock.unlock();
        }
    }

    public final void addAnimation(Animation animation) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            animations.add(animation);
        } finally {
            lock.unlock();
        }
    }

    public final void runLocked(Runnable action) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            action.run();
        } finally {
            lock.unlock();
        }
    }

    public final void setSize(Size3<Integer> size) {
        this.size = size;
        // With a zero width or height, such as 0x1920, nothing is queued and the renderer stays
        // unattached.
        if (size.width != 0 && size.height != 0) {
            // 宽高都不为零时才排队附加surface
            host.queueAttachSurface(this, new RendererCallback(this));
        }
    }

    public final void setSurface(TransformCanvas surface) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            this.surface = surface;
            // The size comes from the setSize call that queued this callback.
            this.surface.setSize(size);
            flags |= 0x01;
            if (child != null) {
                child.attachSurface(this);
                // Marking dirty makes the next draw() measure and lay out the child at the new
                // surface size.
                markDirty();
            }
        } finally {
            lock.unlock();
        }
    }

    public final void onSurfaceLost() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Only the attached bit is cleared. The child, the surface and the dirty bit stay, so
            // a later setSurface reattaches the child.
            flags &= ~0x01;
        } finally {
            lock.unlock();
        }
    }

    public final void detach() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if ((flags & 0x01) != 0) {
                flags &= ~0x01;
            }
            // The host clears its renderer only if it is still this one.
            host.releaseRenderer(this);
            if (child != null) {
                // The child is detached from the surface and dropped, so draw() returns early
                // until setChild runs again.
                child.detachSurface();
                child = null;
            }
        } finally {
            lock.unlock();
        }
    }

}
