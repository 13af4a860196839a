/*
 * Stacks a GL rendering view and a full-size plain overlay view in a FrameLayout, with an optional
 * custom view placed above both. An EngineController given through setEnginController drives the
 * GL side: its surface callbacks and per-frame drawing run through a renderer that draws only when
 * a render is requested. A single OnDrawListener gets the rectangle the engine last drew after
 * each GL frame, and the overlay canvas on each overlay draw. invalidate ties the layers together
 * by repainting this view, requesting a GL frame and redrawing the overlay. When $ipChange is set,
 * each method forwards to it instead.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.pixel.gl.EngineController;
import com.alibaba.android.pixel.gl.FilterView;
import com.android.alibaba.ip.runtime.IpChange;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PixelView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Bottom layer; it is added first in the constructor, so it is drawn beneath the overlay.
     */
    public FilterView mGLView;
    /**
     * Read both by the GL renderer and by the overlay's onDraw. Only one listener is held at a
     * time, and setting a new one replaces the old.
     */
    public OnDrawListener mOnDrawListener;
    /**
     * Optional topmost child, managed by setCustomOverlay.
     */
    public View mCustomOverlay;
    public View mOverlay;

    public PixelView(Context context) {
        this(context, null);
    }

    public PixelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGLView = new FilterView(context);
        // A plain view whose only extra drawing comes from the listener's onDrawOverlay, which
        // runs after the default View drawing.
        mOverlay = new View(context) {
            public static transient volatile IpChange $ipChange;

            public void onDraw(Canvas canvas) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
                    return;
                }
                super.onDraw(canvas);
                if (mOnDrawListener != null) {
                    mOnDrawListener.onDrawOverlay(canvas);
                }
            }
        };

        // Child order sets the stacking: the GL view is first, the overlay sits above it, and a
        // custom overlay added later sits above both.
        addView(mGLView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mOverlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public FilterView getFilterView() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (FilterView) ipChange.ipc$dispatch(
                "getFilterView.()Lcom/alibaba/android/pixel/gl/FilterView;",
                new Object[]{this})
                : mGLView;
    }

    public void setCustomOverlay(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomOverlay.(Landroid/view/View;)V",
                    new Object[]{this, view});
            return;
        }
        // The old custom overlay is removed first, so at most one is attached at a time; passing
        // null only removes it.
        if (mCustomOverlay != null) {
            removeView(mCustomOverlay);
        }

        mCustomOverlay = view;
        if (mCustomOverlay != null) {
            // Added last, so it is drawn above the GL view and the overlay. FrameLayout keeps the
            // view's own layout params, or uses match-parent in both directions when it has none.
            addView(mCustomOverlay);
        }
    }

    /**
     * Reads 0 until the GL view has been laid out.
     */
    public int getGLViewWidth() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? ((Number) ipChange.ipc$dispatch("getGLViewWidth.()I",
                new Object[]{this})).intValue()
                : mGLView.getWidth();
    }

    public int getGLViewHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? ((Number) ipChange.ipc$dispatch("getGLViewHeight.()I",
                new Object[]{this})).intValue()
                : mGLView.getHeight();
    }

    /**
     * Must be forwarded from the host's lifecycle, so the GL view can pause and resume its
     * rendering.
     */
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        mGLView.onPause();
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        mGLView.onResume();
    }

    /**
     * The runnable runs later on the GL thread, where GL calls are allowed, not on the caller's
     * thread.
     */
    public void queueEvent(Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("queueEvent.(Ljava/lang/Runnable;)V",
                    new Object[]{this, r});
            return;
        }
        mGLView.queueEvent(r);
    }

    public void requestRender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestRender.()V", new Object[]{this});
            return;
        }
        mGLView.requestRender();
    }

    /**
     * Installs the GL view's renderer. A GLSurfaceView accepts a renderer only once, so this can
     * be called only once per instance. A null controller gives a renderer that draws nothing.
     */
    public void setEnginController(final EngineController engineController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setEnginController.(Lcom/alibaba/android/pixel/gl/EngineController;)V",
                    new Object[]{this, engineController});
            return;
        }

        mGLView.setRenderer(new GLSurfaceView.Renderer() {
            public static transient volatile IpChange $ipChange;

            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch(
                            "onSurfaceCreated.(Ljavax/microedition/khronos/opengles/GL10;Ljavax/microedition/khronos/egl/EGLConfig;)V",
                            new Object[]{this, gl, config});
                    return;
                }

                if (engineController != null) {
                    engineController.onSurfaceCreated();
                }
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch(
                            "onSurfaceChanged.(Ljavax/microedition/khronos/opengles/GL10;II)V",
                            new Object[]{this, gl, new Integer(width), new Integer(height)});
                    return;
                }
                if (engineController != null) {
                    engineController.onSurfaceChanged(width, height);
                }
            }

            public void onDrawFrame(GL10 gl) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch(
                            "onDrawFrame.(Ljavax/microedition/khronos/opengles/GL10;)V",
                            new Object[]{this, gl});
                    return;
                }
                // Any exception from the engine or the listener is printed and swallowed. A
                // failing frame then does not end the GL thread, and later frames still run.
                try {
                    if (engineController != null) {
                        engineController.onDrawFrame();
                        // This runs on the GL thread, so the listener gets the engine's rectangle
                        // there, right after the frame was drawn.
                        if (mOnDrawListener != null) {
                            mOnDrawListener.onDrawFrame(engineController.getLastDrawRect());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set after setRenderer. Frames are drawn only on requestRender or invalidate, not
        // continuously.
        mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setOnTouchListener(OnTouchListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnTouchListener.(Landroid/view/View$OnTouchListener;)V",
                    new Object[]{this, l});
            return;
        }
        super.setOnTouchListener(l);
        // The overlay covers the GL view's whole area, so it gets the same listener, and touches
        // that land on it reach the listener too.
        if (mOverlay != null) {
            mOverlay.setOnTouchListener(l);
        }
    }

    public void invalidateOverlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invalidateOverlay.()V", new Object[]{this});
            return;
        }
        if (mOverlay != null) {
            mOverlay.invalidate();
        }
    }

    public void invalidate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invalidate.()V", new Object[]{this});
            return;
        }
        // Order is this view, one GL frame, then the overlay. The GL frame is only requested here,
        // so it draws on the GL thread after this returns.
        super.invalidate();

        mGLView.requestRender();

        invalidateOverlay();
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setOnDrawListener.(Lcom/alibaba/android/pixel/widget/PixelView$a;)V",
                    new Object[]{this, onDrawListener});
            return;
        }
        mOnDrawListener = onDrawListener;
    }

    public void removeOnDrawListener(OnDrawListener onDrawListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "removeOnDrawListener.(Lcom/alibaba/android/pixel/widget/PixelView$a;)V",
                    new Object[]{this, onDrawListener});
            return;
        }
        // Removal only takes effect for the listener currently held. Removing an older listener
        // after a newer one was set keeps the newer one.
        if (mOnDrawListener == onDrawListener) {
            mOnDrawListener = null;
        }
    }

    /**
     * onDrawFrame is called on the GL thread after each engine frame, with the engine's last drawn
     * rectangle. onDrawOverlay is called while the overlay draws, with the overlay's canvas.
     */
    public interface OnDrawListener {
        void onDrawFrame(Rect rect);

        void onDrawOverlay(Canvas canvas);
    }

    public int getRenderMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? ((Number) ipChange.ipc$dispatch("getRenderMode.()I",
                new Object[]{this})).intValue()
                : mGLView.getRenderMode();
    }

    /**
     * Takes GLSurfaceView render-mode constants. It overrides the when-dirty mode that
     * setEnginController chooses.
     */
    public void setRenderMode(int renderMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRenderMode.(I)V",
                    new Object[]{this, new Integer(renderMode)});
            return;
        }
        mGLView.setRenderMode(renderMode);
    }
}
