/*
 * Redirects a FrameLayout's drawing into a Surface so that its child views are rendered into a
 * SurfaceTexture instead of the window. A Surface is bound in one of two ways: from a
 * SurfaceTexture, in which case the view owns it and releases it on rebinding, or as a Surface the
 * caller keeps. Each draw locks that Surface, clears it, draws the view tree into it and posts the
 * buffer. A pre-draw listener, registered at construction, invalidates the view whenever it or its
 * first child is dirty, so changes keep reaching the Surface. With no Surface bound, draw paints
 * nothing.
 */
package com.taobao.gpuview.view.nativeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NativeView extends FrameLayout {
    /**
     * When this static hook is non-null, each method that reads it forwards its call to the hook
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NativeViewContainer";
    private Surface mGLTextureSurface;
    /**
     * True only when mGLTextureSurface was created here by bindSurfaceTexture, so only such a
     * Surface is released on rebinding.
     */
    private boolean mOwnsSurface;

    public NativeView(Context context) {
        super(context);
        init();
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // ViewGroups skip drawing by default; clearing this flag makes the draw pass call draw(),
        // which is where the redirect into the Surface happens.
        setWillNotDraw(false);
        addOnPreDrawListener();
    }

    public void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindSurfaceTexture.(Landroid/graphics/SurfaceTexture;)V",
                    new Object[]{this, surfaceTexture});
            return;
        }
        // The previous Surface is released only if this view created it; a Surface passed through
        // bindSurface stays the caller's to release.
        if (mOwnsSurface && mGLTextureSurface != null) {
            mGLTextureSurface.release();
        }
        mGLTextureSurface = new Surface(surfaceTexture);
        mOwnsSurface = true;
    }

    public void bindSurface(Surface surface) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindSurface.(Landroid/view/Surface;)V", new Object[]{this, surface});
            return;
        }
        // The caller keeps ownership here: clearing mOwnsSurface stops a later bindSurfaceTexture
        // from releasing this Surface.
        mGLTextureSurface = surface;
        mOwnsSurface = false;
    }

    public void addOnPreDrawListener() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addOnPreDrawListener.()V", new Object[]{this});
            return;
        }
        // Pre-draw listeners exist from API 11; on older versions no listener is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewTreeObserver vto = getViewTreeObserver();
            if (vto != null) {
                vto.addOnPreDrawListener(new NativeViewPreDrawListener(this));
            }
        }

    }

    /**
     * Runs before each draw pass. It invalidates when this view or its first child (index 0 only)
     * is dirty, and it always returns true so the pass is never cancelled.
     */
    public final boolean invalidateIfDirty() {
        if (isDirty() || (getChildCount() > 0 && getChildAt(0).isDirty())) {
            invalidate();
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas hwcanvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, hwcanvas});
            return;
        }
        // Without a bound Surface nothing is drawn; the window canvas passed in is not used in
        // either case.
        if (mGLTextureSurface != null) {
            long start = System.currentTimeMillis();
            Canvas canvas;
            // From API 23 the Surface gives a hardware-accelerated canvas; older versions lock a
            // software canvas over the whole surface, since the dirty rect is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canvas = mGLTextureSurface.lockHardwareCanvas();
            } else {
                canvas = mGLTextureSurface.lockCanvas(null);
            }
            // Surface buffers are reused, so the old frame is erased to fully transparent pixels
            // before the view tree is drawn over it.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// use clear
            // Draws this view and its children into the Surface canvas. Posting the buffer then
            // queues it to the SurfaceTexture, which fires its frame-available callback.
            super.draw(canvas);
            mGLTextureSurface.unlockCanvasAndPost(canvas);
        }
    }


    public void setViewSize(int width, int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setViewSize.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        // Replaces any existing layout params with plain ViewGroup.LayoutParams, so FrameLayout
        // settings such as gravity or margins are dropped; the arguments may be pixel sizes or
        // MATCH_PARENT/WRAP_CONTENT.
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Lets the hook run FrameLayout's draw or onDraw on a given view, chosen by the hash code of
     * the method signature string; any other signature throws InstantReloadException, which
     * reports that string and its hash.
     */
    public static Object ipc$super(NativeView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1665133574:
                view.super$draw((Canvas) os[0]);
                break;
            case -1117127205:
                view.super$onDraw((Canvas) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/gpuview/view/nativeview/NativeView"));
        }
        return null;
    }

    /**
     * These helpers exist because the hook cannot make a super call on an instance from outside
     * the class.
     */
    private void super$draw(Canvas canvas) {
        super.draw(canvas);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
