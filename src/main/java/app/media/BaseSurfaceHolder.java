/*
 * Partial SurfaceHolder that lets code outside a SurfaceView push a Surface in through
 * updateSurface and passes each change on to the registered callbacks. Canvas locking and
 * getSurface go straight to the current Surface. Sizing, format, type and keep-screen-on calls are
 * ignored, getSurfaceFrame returns null and isCreating always returns false.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public abstract class BaseSurfaceHolder implements SurfaceHolder {

    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private Surface surface;

    @Override
    public void addCallback(Callback cb) {
        callbacks.add(cb);
    }

    @Override
    public void removeCallback(Callback cb) {
        callbacks.remove(cb);
    }

    /**
     * Replacing a surface first tells every callback that the old one is destroyed, then releases
     * it, so the holder releases each Surface it was given; a null argument only tears down.
     * surfaceChanged follows surfaceCreated only when both sizes are positive, so a width of 0
     * with a height of 720 sends created but no changed.
     */
    public void updateSurface(Surface surface, int format, int width, int height) {
        if (null != this.surface) {
            for (final Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
            this.surface.release();
        }
        this.surface = surface;
        if (null != this.surface) {
            for (final Callback callback : callbacks) {
                callback.surfaceCreated(this);
            }
            for (final Callback callback : callbacks) {
                if (width > 0 && height > 0) {
                    callback.surfaceChanged(this, format, width, height);
                }
            }
        }
    }

    @Override
    public Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return this.surface.lockCanvas(dirty);
    }

    @Override
    public void unlockCanvasAndPost(Canvas c) {
        this.surface.unlockCanvasAndPost(c);
    }

    @Override
    public Rect getSurfaceFrame() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setFixedSize(int width, int height) {

    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {

    }

    @Override
    public void setFormat(int format) {

    }

    @Override
    public void setSizeFromLayout() {

    }
}
