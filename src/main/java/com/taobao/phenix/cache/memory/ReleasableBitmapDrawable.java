package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

/**
 * a releasable BitmapDrawable
 *
 */
public class ReleasableBitmapDrawable extends CacheDrawable {
    public static transient volatile IpChange $ipChange;

    private WeakReference<Callback> callbackRef;
    private boolean released;
    private ReleaseListener listener;

    public ReleasableBitmapDrawable(final Resources res, final Bitmap bitmap, final Rect padding, final String cacheKey, final String source,
                                    final int displayedDensity, final int originalDensity) {
        super(res, bitmap, padding, cacheKey, source, displayedDensity, originalDensity);
    }

    /**
     * set the {@link ReleaseListener} to get notified about release and unused states
     *
     * @param listener
     */
    public synchronized void setListener(ReleaseListener listener) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, every call goes through it and the local body is skipped.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/cache/memory/h;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public NinePatchDrawable getNinePatchDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (NinePatchDrawable) ipChange.ipc$dispatch("f.()Landroid/graphics/drawable/NinePatchDrawable;", new Object[]{this});
        }

        // The parent call runs outside the lock; any non-null nine-patch result is reported as
        // onUnused for this drawable.
        NinePatchDrawable ninePatchDrawable = super.getNinePatchDrawable();
        synchronized (this) {
            if (ninePatchDrawable != null && listener != null) {
                listener.onUnused(this);
            }
        }
        return ninePatchDrawable;
    }

    /**
     * when the callback is not valid, notify the listener it is already unused
     */
    public synchronized void notifyUnused() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (listener != null) {
            listener.onUnused(this);
        }
    }

    /**
     * marks this drawable as released and notifies the listener
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // detach the callback
        setCallback(null);
        released = true;
        synchronized (this) {
            if (null != listener) {
                listener.onReleased(this);
            }
        }
    }

    /**
     * use the {@link WeakReference<Callback>} to track whether this bitmap is already invalid
     * <p/>
     * if need to call the {@link #release()}, then set the target Callback to Null.
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            // Drawing after release() always throws; release() detaches the callback before
            // setting this flag.
            if (released) {
                throw new RuntimeException("ReleasableBitmapDrawable has been released before drawing!");
            }
            super.draw(canvas);

            // The callback is held weakly so the drawable never keeps a discarded view alive. When
            // the previous callback was collected, or this is the first draw, oldCallback is null
            // and no onUnused is sent.
            Callback currentCallback = getCallback();
            Callback oldCallback = null;
            if (null != callbackRef) {
                // same callback as before, nothing to do
                oldCallback = callbackRef.get();
                // An unchanged callback, including null on both draws, returns early, so onUnused
                // fires only once per change of a live callback.
                if (oldCallback == currentCallback) {
                    return;
                }
            }

            synchronized (this) {
                // A still-live previous callback that differs from the current one means the
                // drawable moved to another owner, so the listener hears it is unused.
                if (oldCallback != null && null != listener) {
                    // the old callback has already been removed now
                    listener.onUnused(this);
                }
            }

            // have to wrap the new callback as a weak reference
            callbackRef = new WeakReference<>(currentCallback);
        }
    }

    /**
     * Routes a parent-class call by the hash of the method name; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(ReleasableBitmapDrawable drawable, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -1665133574) {
            if (hashCode != 1009737207) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/phenix/cache/memory/g"));
            }
            return drawable.super$getNinePatchDrawable();
        }
        drawable.super$draw((Canvas) args[0]);
        return null;
    }

    private NinePatchDrawable super$getNinePatchDrawable() {
        return super.getNinePatchDrawable();
    }

    private void super$draw(Canvas canvas) {
        super.draw(canvas);
    }
}
