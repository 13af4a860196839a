/*
 * A FrameLayout that paints its child views into a separate Surface instead of the window canvas.
 * The Surface is bound in one of two ways: built from a SurfaceTexture, which this view then owns
 * and releases on the next such binding, or passed in as an existing Surface that it does not own.
 * At construction the view registers a pre-draw listener that invalidates it when it or its first
 * child is dirty. Each draw locks the Surface, clears it and renders the hierarchy into it. Until
 * a Surface is bound, draw does nothing.
 */
package com.taobao.gpuviewx.view.nativeview;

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

public class NativeView extends FrameLayout {
    private static final String TAG = "NativeViewContainer";

    private Surface mGLTextureSurface;
    /**
     * True only when the Surface was created here from a SurfaceTexture. It guards the release in
     * bindSurfaceTexture, so that method never releases a Surface the caller passed to
     * bindSurface.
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

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        addOnPreDrawListener();
    }

    public void bindSurfaceTexture(SurfaceTexture texture) {
        if (mOwnsSurface && mGLTextureSurface != null) {
            mGLTextureSurface.release();
        }
        mGLTextureSurface = new Surface(texture);
        mOwnsSurface = true;
    }

    public void bindSurface(Surface surface) {
        mGLTextureSurface = surface;
        mOwnsSurface = false;
    }

    public void addOnPreDrawListener() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnPreDrawListener(new NativeViewPreDrawListener(this));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Renders the view hierarchy into the bound surface instead of the supplied canvas.
    @Override
    public void draw(Canvas canvas) {
        if(mGLTextureSurface == null){
            return;
        }

        long t = System.currentTimeMillis();

        Canvas canvas2;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            canvas2 = mGLTextureSurface.lockHardwareCanvas();
        } else {
            canvas2 = mGLTextureSurface.lockCanvas(null);
        }
        // Clears to transparent before drawing, because the locked buffer can still hold the
        // previous frame.
        canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.draw(canvas2);
        mGLTextureSurface.unlockCanvasAndPost(canvas2);
    }

    public void setViewSize(int width, int height) {
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
