/*
 * Shows an ordinary Android View tree inside a GPU view through a bridge surface. On attach, the
 * render pipeline supplies an external texture, which is wrapped in a 1080×1920 SurfaceTexture and
 * a Surface. setContentView lays the native view out at that size and starts a thread that, every
 * 16 ms and under mSurfaceLock, redraws the view into the bridge Surface whenever any leaf view is
 * dirty. Each frame posted to the bridge invalidates this view, and onRender latches the frame and
 * draws it across the view. Touches go to the native view, and detach releases the bridge and
 * stops the thread.
 */
package com.taobao.gpuviewx.view.nativeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.taobao.gpuviewx.view.GPUView;
import com.taobao.gpuviewx.view.ViewRootHost;

import java.util.concurrent.locks.ReentrantLock;

import app.media.ExternalTexture;
import com.taobao.gpuviewx.GPULog;
import app.media.GpuCanvas;
import app.media.StatusCallback;

@TargetApi(23)
public class NativeContentView extends GPUView {

    /**
     * Stays null until setContentView, which onTouch and the polling runnable depend on.
     */
    private View mNativeView;

    // native View绘制到上屏GPUView之间的桥接surface的ExternalTexture
    private ExternalTexture mCanvasTexture = null;
    // native View绘制到上屏GPUView之间的桥接surface
    private Surface mCanvasSurface = null;
    // native View绘制到上屏GPUView之间的桥接surface对应的surfaceTexture
    private SurfaceTexture mCanvasSurfaceTexture = null;
    // 所有操作桥接surface的时候的上锁对象
    private final ReentrantLock mSurfaceLock = new ReentrantLock();

    /**
     * 4×4 texture transform from the SurfaceTexture, reused on every render.
     */
    private final float[] matrix = new float[16];

    /**
     * Gives the native view a parent; this class never attaches it to a window.
     */
    private final FrameLayout mFrameLayou;
    public NativeContentView(Context context){
        mFrameLayou = new FrameLayout(context);
    }
    /**
     * On each pre-draw pass of rootView's tree, invalidates this GPU view if rootView is dirty;
     * returning true lets that draw go ahead.
     */
    private void addOnPreDrawListener(final View rootView) {
        if (android.os.Build.VERSION.SDK_INT < 11) {
            return;
        }
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                  GPULog.logDebug("onPreDraw","onPreDraw");
                    // surfaceView.isDirty 需要关注是否在 Android M 和 M 以下的差异
                    if (rootView.isDirty()) {
                        // 触发主渲染线程的渲染
                        NativeContentView.this.invalidate();
                    }
                    return true;
                }
            });
        }
    }

    private Handler mNativeViewHandler;

    public void setContentView(View nativeView){
        // EXACTLY specs force a 1080×1920 measure whatever the LayoutParams say, matching the
        // bridge buffer size set in onAttachToRootView.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(1080,View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1920,View.MeasureSpec.EXACTLY);
        mFrameLayou.addView(nativeView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        nativeView.measure(widthSpec, heightSpec);
        nativeView.layout(0, 0, 1080, 1920);
        mNativeView = nativeView;
        mNativeView.setWillNotDraw(false);

        // If the bridge already exists, one frame is drawn at once instead of waiting for the
        // first poll.
        if (mCanvasSurfaceTexture != null){
            postWorkRunnable(() -> {
                Canvas canvas = mCanvasSurface.lockHardwareCanvas();
                canvas.drawColor(Color.GREEN, PorterDuff.Mode.CLEAR);
                mNativeView.draw(canvas);
                mCanvasSurface.unlockCanvasAndPost(canvas);
            });
        }

        //在子线程定时检测view dirty
        if (mNativeViewHandler != null) {
            // Stops the earlier polling thread so that repeated calls leave only one loop drawing.
            mNativeViewHandler.getLooper().quit();
        }
        HandlerThread handlerThread = new HandlerThread("NativeViewUpdateThread");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        mNativeViewHandler = handler;
        // The runnable re-posts itself every 16 ms, about 60 times a second, until its looper
        // quits.
        mNativeViewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断nativeView dirty ,如果dirty绘制到SurfaceTexture 上
                if (mNativeView != null){
                    // Holding the lock keeps onDetachFromRootView from releasing the Surface in
                    // the middle of a draw.
                    mSurfaceLock.lock();
                    try {
                    // mCanvasSurface is null until the attach callback's work runs and again after
                    // detach, so those ticks draw nothing.
                    if(isDirty(mNativeView) && mCanvasSurface!=null) {
                    GPULog.logDebug("NativeContentView","isDirty");
                    Canvas canvaks = mCanvasSurface.lockHardwareCanvas();
                    // Clears to transparent first so that pixels from the previous frame do not
                    // show through.
                    canvaks.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mNativeView.draw(canvaks);
                    // Posting queues the frame, which fires mFrameAvailableListener and so
                    // invalidates this view.
                    mCanvasSurface.unlockCanvasAndPost(canvaks);
                    }
                    } finally {
                        mSurfaceLock.unlock();
                    }
                }

                handler.postDelayed(this,16);
            }
        },16);


    }

    /**
     * Recursive check that is true if any leaf view is dirty; a ViewGroup's own flag is ignored,
     * and an empty group gives false. For example, a FrameLayout holding one dirty TextView
     * returns true.
     */
    private boolean isDirty(View view){
        if (view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
               if (isDirty(((ViewGroup) view).getChildAt(i))){
                   return true;
               }
            }
            return false;
        }else{
            return view.isDirty();
        }

    }

    // GPUContetnView 不处理此touch事件，需要将此事件转发到NativeView
    @Override
    public boolean onTouch(MotionEvent e) {
        // The native tree's dispatch result decides whether the event is consumed.
        return mNativeView.dispatchTouchEvent(e);
    }

    @Override
    public void onRender(GpuCanvas canvas,boolean isOverlay){
        // Nothing is drawn until the bridge exists.
        if (mCanvasSurfaceTexture!=null){
            mCanvasSurfaceTexture.updateTexImage();
            mCanvasSurfaceTexture.getTransformMatrix(matrix);
            // Stretches the latched frame over the full view size, using the matrix to map texture
            // coordinates.
            canvas.drawTextureWithMatrix(mCanvasTexture,0,0,v_size.width,v_size.height,matrix);
        }
    }


    private final SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener(){
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Fires once per frame posted to the bridge Surface.
            invalidate();
        }
    };



    //创建桥接surface
    @Override
    public void onAttachToRootView(ViewRootHost rootHost) {
        super.onAttachToRootView(rootHost);
        // The pipeline fills the one-element array, and the bridge is built only on SUCCESS.
        rootHost.getRenderPipeline().runWithCallback((etts, status) -> {
            if (StatusCallback.Status.SUCCESS.matches(status)) {
                postWorkRunnable(() -> {
                    mSurfaceLock.lock();
                    try {
                        mCanvasTexture = etts[0];
                        mCanvasSurfaceTexture = new SurfaceTexture(mCanvasTexture.getState());
                        // Same 1080×1920 as the layout in setContentView, so the drawn view fills
                        // the buffer.
                        mCanvasSurfaceTexture.setDefaultBufferSize(1080, 1920);
                        mCanvasSurfaceTexture.setOnFrameAvailableListener(mFrameAvailableListener);
                        mCanvasSurface = new Surface(mCanvasSurfaceTexture);
                    } finally {
                        mSurfaceLock.unlock();
                    }
                });
            }
        }, new ExternalTexture[]{new ExternalTexture()});
    }


    @Override
    public void onDetachFromRootView(ViewRootHost rootHost) {
        super.onDetachFromRootView(rootHost);
        mSurfaceLock.lock();
        try {
            if (mCanvasTexture != null) {
                // Hands the texture to the render pipeline's post call before the field is
                // cleared.
                rootHost.getRenderPipeline().post(new ExternalTexture[] {mCanvasTexture});
                mCanvasTexture = null;
            }
            if (mCanvasSurfaceTexture != null) {
                mCanvasSurfaceTexture.release();
                mCanvasSurfaceTexture = null;
            }
            if (mCanvasSurface != null) {
                mCanvasSurface.release();
                mCanvasSurface = null;
            }
            if (mNativeViewHandler != null) {
                // Dropping the pending callbacks and quitting the looper ends the 16 ms polling.
                mNativeViewHandler.removeCallbacksAndMessages(null);
                mNativeViewHandler.getLooper().quit();
            }
        } finally {
            mSurfaceLock.unlock();
        }
    }
}
