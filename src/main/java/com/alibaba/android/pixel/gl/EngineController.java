/*
 * Single shared controller that turns editing requests into calls on NativeBridge, mostly by
 * wrapping each call in a Runnable and handing it to the attached PixelView's queueEvent instead
 * of running it on the caller's thread. Effect commands (do, undo, redo, finish, replace, params)
 * call requestRender on the view after the native call returns. The can* queries report their
 * answer through a listener, and the asynchronous renderToBitmap posts its bitmap back through a
 * Handler. The surface callbacks onSurfaceCreated, onSurfaceChanged and onDrawFrame forward to
 * NativeBridge, and onDrawFrame first loads the input texture from the ImageProcessorDelegate
 * whenever none is held. setPixelView and setImageProcessorDelegate must be called before queued
 * work or drawing, since both fields are dereferenced without null checks; when the static
 * $ipChange field is non-null, methods instead pass their signature string and arguments to it and
 * skip their own body.
 */
package com.alibaba.android.pixel.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import com.alibaba.android.pixel.widget.EffectChangeSource;
import com.alibaba.android.pixel.widget.PixelView;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 渲染引擎的控制器，用来操作底层引擎
 */
public class EngineController {
    public static transient volatile IpChange $ipChange;

    public static int RENDER_SIZE_UNSPECIFIED = 0;
    /**
     * Texture id of the uploaded input bitmap; 0 means no texture is held, which makes the next
     * onDrawFrame try to load one.
     */
    private int mInputTexture = 0;
    /**
     * Pixel size of the last bitmap uploaded; if the delegate returns no bitmap these keep their
     * previous values, which are 0 after onSurfaceCreated.
     */
    private int mInputWidth = 0;
    private int mInputHeight = 0;
    /**
     * Source of the input image; onDrawFrame calls it without a null check, so it must be set
     * before the first frame is drawn.
     */
    private ImageProcessorDelegate mImageProcessorDelegate = null;
    /**
     * View that receives queued work and redraw requests; the queue methods and requestRender use
     * it unchecked, so it must be set first.
     */
    private PixelView mPixelView;

    /**
     * Lazily created by getInstance and shared by all callers, so the view, delegate and input
     * fields above are process-wide state.
     */
    private static EngineController sInstance;

    /**
     * Supplies the input image to onDrawFrame; onStartLoadTexture and onFinishLoadTexture bracket
     * every load attempt, including one where getBitmap returns null.
     */
    public interface ImageProcessorDelegate {
        Bitmap getBitmap();
        NativeBridge.RotationMode getRotation();

        void onStartLoadTexture();

        void onFinishLoadTexture();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private EngineController() {
    }

    /**
     * Hands the context straight to NativeBridge on the caller's thread, not through the view
     * queue.
     */
    public void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        NativeBridge.setContext(context);
    }

    public void setPixelView(PixelView pixelView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPixelView.(Lcom/alibaba/android/pixel/widget/PixelView;)V", new Object[]{this, pixelView});
            return;
        }
        mPixelView = pixelView;
    }

    public PixelView getPixelView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PixelView) ipChange.ipc$dispatch("getPixelView.()Lcom/alibaba/android/pixel/widget/PixelView;", new Object[]{this});
        }
        return mPixelView;
    }

    public void setImageProcessorDelegate(ImageProcessorDelegate imageProcessorDelegate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageProcessorDelegate.(Lcom/alibaba/android/pixel/gl/EngineController$ImageProcessorDelegate;)V", new Object[]{this, imageProcessorDelegate});
            return;
        }
        mImageProcessorDelegate = imageProcessorDelegate;
    }

    /**
     * Always queues r even when the engine reports busy, because this form passes overrideBusy as
     * true.
     */
    public void queueEventOnFilterView(Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("queueEventOnFilterView.(Ljava/lang/Runnable;)V", new Object[]{this, r});
            return;
        }
        queueEventOnFilterView(r, true);
    }

    /**
     * Only doItWithParams(String, boolean) can pass false here; every other caller goes through
     * the one-argument form above.
     */
    private void queueEventOnFilterView(Runnable r, boolean overrideBusy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("queueEventOnFilterView.(Ljava/lang/Runnable;Z)V", new Object[]{this, r, new Boolean(overrideBusy)});
            return;
        }
        // When busy and not overriding, the runnable is dropped outright rather than deferred, so
        // that request never reaches the engine.
        if (!overrideBusy && NativeBridge.isBusy()) {
            return;
        }
        mPixelView.queueEvent(r);
    }

    /**
     * The native render runs inside the queued runnable, and the result is posted to handler, so
     * onRendered runs on that Handler's thread rather than the caller's.
     */
    public void renderToBitmap(final Handler handler,
                        final EffectChangeSource.RenderCallback callbacks,
                        final int width, final int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("renderToBitmap.(Landroid/os/Handler;Lcom/alibaba/android/pixel/widget/a$b;II)V", new Object[]{this, handler, callbacks, new Integer(width), new Integer(height)});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            // Each queued runnable carries its own $ipChange hook, checked when the runnable runs
            // rather than when it is queued.
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                RenderRunnable runnable;
                try {
                    Bitmap outBitmap = NativeBridge.renderToBitmap(width, height);
                    runnable = new RenderRunnable(callbacks, outBitmap);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    e.printStackTrace();
                    runnable = new RenderRunnable(callbacks, null);
                }
                handler.post(runnable);
            }
        });
    }

    /**
     * Loads the named effects inside the queued runnable; no redraw is requested afterwards.
     */
    public void loadEffects(final String[] effects) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadEffects.([Ljava/lang/String;)V", new Object[]{this, effects});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    NativeBridge.loadEffects(effects);
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 应用一个特效
     */
    public void doEffect(final String effect, final String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doEffect.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, effect, params});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // If the native doEffect throws an Error, requestRender below is skipped and the
                // error is only printed.
                try {
                    NativeBridge.doEffect(effect, params);
                    mPixelView.requestRender();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike doEffect and undoEffect, no Error is caught here, so a failure in the native redo
     * propagates out of the queued runnable and skips the redraw.
     */
    public void redoEffect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("redoEffect.()V", new Object[]{this});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                NativeBridge.redoEffect();
                mPixelView.requestRender();
            }
        });
    }

    /**
     * 撤回特效
     */
    public void undoEffect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("undoEffect.()V", new Object[]{this});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    // A redraw follows only when the native undo returns normally.
                    NativeBridge.undoEffect();
                    mPixelView.requestRender();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结束特效控制流
     */
    public void finishEffect(final boolean pop) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishEffect.(Z)V", new Object[]{this, new Boolean(pop)});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // pop is passed unchanged to the native finishEffect; the redraw follows only if
                // that call returns normally.
                try {
                    NativeBridge.finishEffect(pop);
                    mPixelView.requestRender();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 替换当前使用的特效
     */
    public void replaceCurrentUseEffect(final String effect, final String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceCurrentUseEffect.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, effect, params});
            return;
        }
        // As with redoEffect, no Error is caught, so a native failure propagates out of the queued
        // runnable.
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                NativeBridge.replaceCurrentUseEffect(effect, params);
                mPixelView.requestRender();
            }
        });
    }

    /**
     * Receives the answer of a can* query; it is invoked from inside the queued runnable, not on
     * the thread that asked.
     */
    public interface OnBooleanResultListener {
        void onResult(boolean result);
    }

    /**
     * The answer is read when the queued runnable runs, not at call time; a null listener makes
     * that runnable throw when it runs.
     */
    public void canUndoEffect(final OnBooleanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("canUndoEffect.(Lcom/alibaba/android/pixel/gl/EngineController$OnBooleanResultListener;)V", new Object[]{this, listener});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                listener.onResult(NativeBridge.canUndoEffect());
            }
        });
    }

    /**
     * Same pattern as canUndoEffect: the native query and the listener call both happen inside the
     * queued runnable.
     */
    public void canRedoEffect(final OnBooleanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("canRedoEffect.(Lcom/alibaba/android/pixel/gl/EngineController$OnBooleanResultListener;)V", new Object[]{this, listener});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                listener.onResult(NativeBridge.canRedoEffect());
            }
        });
    }

    /**
     * Same pattern as canUndoEffect, asking the native side whether the current effect can be
     * replaced.
     */
    public void canReplaceEffect(final OnBooleanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("canReplaceEffect.(Lcom/alibaba/android/pixel/gl/EngineController$OnBooleanResultListener;)V", new Object[]{this, listener});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                listener.onResult(NativeBridge.canReplaceEffect());
            }
        });
    }

    /**
     * Convenience form that always queues, passing overrideBusy as true.
     */
    public void doItWithParams(final String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doItWithParams.(Ljava/lang/String;)V", new Object[]{this, params});
            return;
        }
        doItWithParams(params, true);
    }

    /**
     * With overrideBusy false, a call made while NativeBridge.isBusy() is true is discarded, not
     * retried, so if the last call in a series is dropped its params never reach the engine.
     */
    public void doItWithParams(final String params, boolean overrideBusy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doItWithParams.(Ljava/lang/String;Z)V", new Object[]{this, params, new Boolean(overrideBusy)});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                NativeBridge.doItWithParams(params);
                mPixelView.requestRender();
            }
        }, overrideBusy);
    }

    /**
     * Runs the native undoIt in the queue and redraws; no Error is caught, so a failure skips the
     * redraw.
     */
    public void undoIt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("undoIt.()V", new Object[]{this});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                NativeBridge.undoIt();
                mPixelView.requestRender();
            }
        });
    }

    /**
     * Runs the native redoIt in the queue and redraws; like undoIt, nothing catches a failure
     * here.
     */
    public void redoIt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("redoIt.()V", new Object[]{this});
            return;
        }
        queueEventOnFilterView(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                NativeBridge.redoIt();
                mPixelView.requestRender();
            }
        });
    }

    /**
     * Synchronous form: calls the native render on the caller's thread with no queueing and no
     * OutOfMemoryError handling, so such an error reaches the caller.
     */
    public Bitmap renderToBitmap(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("renderToBitmap.(II)Landroid/graphics/Bitmap;", new Object[]{this, new Integer(width), new Integer(height)});
        }
        return NativeBridge.renderToBitmap(width, height);
    }

    /**
     * Zeroing the texture id and size before notifying NativeBridge makes the next onDrawFrame
     * upload the delegate's bitmap again instead of reusing the old id.
     */
    public void onSurfaceCreated() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSurfaceCreated.()V", new Object[]{this});
            return;
        }
        mInputTexture = 0;
        mInputWidth = 0;
        mInputHeight = 0;
        NativeBridge.onSurfaceCreated();
    }

    /**
     * Forwards the new surface size unchanged on the caller's thread.
     */
    public void onSurfaceChanged(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSurfaceChanged.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        NativeBridge.onSurfaceChanged(width, height);
    }

    public void onDrawFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawFrame.()V", new Object[]{this});
            return;
        }
        // Texture id 0 is the "not loaded" marker: the bitmap is fetched and uploaded once, and
        // later frames skip straight to the native draw. If getBitmap returns null, or the upload
        // yields id 0, the load is retried on the next frame.
        if (mInputTexture == 0) {
            mImageProcessorDelegate.onStartLoadTexture();
            Bitmap bitmap = mImageProcessorDelegate.getBitmap();
            if (bitmap != null) {
                mInputTexture = GLHelper.makeBitmapTexture(bitmap);
                // For a 1920x1080 bitmap this stores 1920 and 1080, which getInputWidth and
                // getInputHeight then report.
                mInputWidth = bitmap.getWidth();
                mInputHeight = bitmap.getHeight();
            }
            mImageProcessorDelegate.onFinishLoadTexture();

            // setInput runs only on frames where a load was attempted, always with Rotate0; with a
            // null bitmap it still runs, with texture 0 and the previous size.
            NativeBridge.setInput(mInputTexture,
                    mInputWidth,
                    mInputHeight,
                    NativeBridge.RotationMode.Rotate0.getValue());
        }
        // Drawing happens every frame, whether or not a texture was loaded on this one.
        NativeBridge.onDrawFrame();
    }

    /**
     * Size recorded by the last successful load in onDrawFrame; 0 before the first load and again
     * after onSurfaceCreated until the next load.
     */
    public int getInputWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInputWidth.()I", new Object[]{this})).intValue();
        }
        return mInputWidth;
    }

    public int getInputHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInputHeight.()I", new Object[]{this})).intValue();
        }
        return mInputHeight;
    }

    /**
     * Redraws directly on the view without going through the queue.
     */
    public void requestRender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestRender.()V", new Object[]{this});
        } else {
            mPixelView.requestRender();
        }
    }

    /**
     * Copies the native rectangle into a new android.graphics.Rect on every call, so callers can
     * change the result without touching engine state.
     */
    public Rect getLastDrawRect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect) ipChange.ipc$dispatch("getLastDrawRect.()Landroid/graphics/Rect;", new Object[]{this});
        }
        NativeBridge.Rect rect = NativeBridge.getLastOutputRect();
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static EngineController getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EngineController) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/android/pixel/gl/EngineController;", new Object[0]);
        }
        // The class lock makes concurrent first calls create a single instance.
        synchronized (EngineController.class) {
            if (sInstance == null)
                sInstance = new EngineController();
        }
        return sInstance;
    }

    /**
     * Carries a render result, which is null after an OutOfMemoryError, to the callback when a
     * Handler runs it; the callback must be non-null.
     */
    public static class RenderRunnable implements Runnable {
        public static transient volatile IpChange $ipChange;

        private Bitmap bitmap;
        private EffectChangeSource.RenderCallback callbacks;

        public RenderRunnable(EffectChangeSource.RenderCallback callbacks, Bitmap bitmap) {
            this.callbacks = callbacks;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                callbacks.onRendered(bitmap);
            }
        }
    }
}
