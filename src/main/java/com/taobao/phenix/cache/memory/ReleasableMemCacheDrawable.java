/*
 * Cached bitmap drawable that notifies a DrawableListener when it is shown and when it is
 * released. A display is reported on an explicit markDisplayed call, when toNinePatchDrawable
 * succeeds, and when draw sees that the host callback has changed since the previous draw. recycle
 * detaches the callback, marks the drawable released and reports onReleased. Listener calls run
 * under the instance lock, the same lock setListener takes.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.ref.WeakReference;

/**
 * <p>A {@link MemCacheDrawable} that can be released manually and reports display and release
 * to a {@link DrawableListener}.</p>
 */
public class ReleasableMemCacheDrawable extends MemCacheDrawable {
    private DrawableListener listener;
    private WeakReference<Callback> callbackRef;
    /**
     * Kept apart from the inherited released flag; once set, draw throws instead of painting.
     */
    private boolean released2;

    public ReleasableMemCacheDrawable(Resources resources, Bitmap bitmap, Rect nine, String key,
                                      String type, int sizeInBytes, int density) {
        super(resources, bitmap, nine, key, type, sizeInBytes, density);
    }

    public synchronized void setListener(DrawableListener listener) {
        this.listener = listener;
    }

    @Override
    public NinePatchDrawable toNinePatchDrawable() {
        NinePatchDrawable drawable = super.toNinePatchDrawable();
        synchronized (this) {
            if (drawable != null && listener != null) {
                listener.onDisplayed(this);
            }
        }
        return drawable;
    }

    public synchronized void markDisplayed() {
        if (listener != null) {
            listener.onDisplayed(this);
        }
    }

    public void recycle() {
        setCallback(null);
        released2 = true;
        synchronized (this) {
            if (listener != null) {
                listener.onReleased(this);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (released2) {
            throw new RuntimeException("ReleasableBitmapDrawable has been released before drawing!");
        }
        super.draw(canvas);
        Callback callLater = getCallback();
        Callback lastCall = null;
        // On the first draw callbackRef is null, so no display fires. Later draws fire only when
        // the callback differs from the one last seen, for example view A followed by view B.
        if (callbackRef != null) {
            lastCall = callbackRef.get();
            if (lastCall == callLater) {
                return;
            }
        }
        // a change of callback means the drawable is shown by another view
        synchronized (this) {
            if (lastCall != null && listener != null) {
                listener.onDisplayed(this);
            }
        }
        // Held weakly so the drawable does not keep the previous view alive.
        callbackRef = new WeakReference<Callback>(callLater);
    }
}
