/*
 * FrameLayout that keeps a Surface built over a SurfaceTexture supplied by the caller, while its
 * drawing and layout pass straight through to FrameLayout. setCanvasSurfaceTexture is the only
 * place the Surface is created or replaced, and it releases the previous Surface first. Like the
 * other views here, each override forwards to the static $ipChange hook when that hook is set.
 * ipc$super lets the hook reach the FrameLayout implementations of onDraw and onLayout.
 */
package com.taobao.gpuview.view.nativeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NativeViewContainer extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Created from mCanvasSurfaceTexture; null until setCanvasSurfaceTexture is first called.
     */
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

    @TargetApi(23)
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
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public final void setCanvasSurfaceTexture(SurfaceTexture surfaceTexture) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCanvasSurfaceTexture.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, surfaceTexture});
            return;
        }
        // The texture must be non-null, because new Surface below rejects a null SurfaceTexture.
        this.mCanvasSurfaceTexture = surfaceTexture;
        // Only the old Surface wrapper is released; the SurfaceTexture it was built on is not
        // released here.
        if (this.mCanvasSurface != null) {
            this.mCanvasSurface.release();
        }
        this.mCanvasSurface = new Surface(this.mCanvasSurfaceTexture);
        // The buffer is fixed at 500 by 500 pixels regardless of the container's measured size.
        this.mCanvasSurfaceTexture.setDefaultBufferSize(500, 500);
    }

    /**
     * Dispatches the hook's super calls by the hash code of the signature string; only onDraw and
     * onLayout are handled, and onLayout's boxed arguments are unboxed back to a boolean and four
     * ints.
     */
    public static Object ipc$super(NativeViewContainer container, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1117127205:
                container.super$onDraw((Canvas) os[0]);
                break;
            case -244855388:
                container.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                        ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/gpuview/view/nativeview/NativeViewContainer"));
        }
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
