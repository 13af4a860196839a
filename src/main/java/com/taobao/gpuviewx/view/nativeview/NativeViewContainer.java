/*
 * A FrameLayout that keeps a Surface built over a SurfaceTexture supplied by the caller. Each
 * setCanvasSurfaceTexture call releases the previous Surface, creates a new one and sets the
 * texture's default buffer size to 500 by 500. Its onDraw and onLayout overrides only delegate to
 * FrameLayout.
 */
package com.taobao.gpuviewx.view.nativeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

public class NativeViewContainer extends FrameLayout {
    private Surface mCanvasSurface;
    private SurfaceTexture mCanvasSurfaceTexture;

    public NativeViewContainer(Context context) {
        super(context);
    }

    public NativeViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public final void setCanvasSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.mCanvasSurfaceTexture = surfaceTexture;
        // Releases the old Surface before the field is overwritten. On the first call the field is
        // still null, so nothing is released.
        if (mCanvasSurface != null) {
            mCanvasSurface.release();
        }
        mCanvasSurface = new Surface(this.mCanvasSurfaceTexture);
        mCanvasSurfaceTexture.setDefaultBufferSize(500, 500);
    }

}
