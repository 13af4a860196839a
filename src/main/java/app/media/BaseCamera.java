/*
 * Runs an android.hardware.Camera on its own high-priority HandlerThread. open, startPreviewAsync,
 * stopPreviewAsync and release post their work to that thread's handler, so camera calls run one
 * at a time, in the order they were posted. Once the preview starts, an autofocus cycle runs on
 * the main looper: the task calls autoFocus, and the focus callback posts the task again two
 * seconds later, until stopPreview clears the main handler. Preview frames go through one
 * preallocated buffer, which the frame callback gives back to the camera each time. Each method
 * first checks the static $ipChange field, and when it is set the call goes to its ipc$dispatch
 * and the local body is skipped.
 */
package app.media;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseCamera implements CameraListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Owns the looper behind workHandler; once quitThread has stopped it, anything posted to
     * workHandler is not run.
     */
    private CameraThread2 previewThread;
    /**
     * Runs all camera work on previewThread, one task at a time. The async start and stop methods
     * compare the current looper with this handler's looper to decide whether to run inline.
     */
    private Handler workHandler;
    /**
     * Bound to the main looper and used only for the autofocus task. Because of that,
     * removeCallbacksAndMessages(null) on it cancels a pending focus without affecting other
     * handlers on the main thread.
     */
    private Handler mainHandler;
    /**
     * Assigned on the work thread by open, and null there when opening fails. The methods that use
     * it wrap their calls in try blocks, so a null or released camera makes them return false or
     * do nothing.
     */
    public Camera camera;
    /**
     * Installed only by startPreview, so a replacement set through setPreviewCallback takes effect
     * at the next start.
     */
    private PreviewCallback previewCallback;
    private AutoFocusCallback autoFocusCallback;
    private Runnable autoFocusTask;
    /**
     * Held while the preview runs and dropped by stopPreview; each startPreview allocates a new
     * one.
     */
    private byte[] previewBuffer;

    /**
     * Static accessors like this one let the anonymous runnables and callbacks below reach this
     * class's private members.
     */
    public static Camera openCameraFor(BaseCamera baseCamera, int cameraId) {
        if ($ipChange instanceof IpChange) {
            return (Camera) $ipChange.ipc$dispatch("a.(Ltb/cwb;I)Landroid/hardware/Camera;", new Object[]{baseCamera, Integer.valueOf(cameraId)});
        }
        return baseCamera.openCamera(cameraId);
    }

    public static boolean startPreviewFor(BaseCamera baseCamera) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("d.(Ltb/cwb;)Z", new Object[]{baseCamera})).booleanValue();
        }
        return baseCamera.startPreview();
    }

    public static boolean stopPreviewFor(BaseCamera baseCamera) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("e.(Ltb/cwb;)Z", new Object[]{baseCamera})).booleanValue();
        }
        return baseCamera.stopPreview();
    }

    public static Runnable getAutoFocusTask(BaseCamera baseCamera) {
        if ($ipChange instanceof IpChange) {
            return (Runnable) $ipChange.ipc$dispatch("a.(Ltb/cwb;)Ljava/lang/Runnable;", new Object[]{baseCamera});
        }
        return baseCamera.autoFocusTask;
    }

    public static Handler getMainHandler(BaseCamera baseCamera) {
        if ($ipChange instanceof IpChange) {
            return (Handler) $ipChange.ipc$dispatch("b.(Ltb/cwb;)Landroid/os/Handler;", new Object[]{baseCamera});
        }
        return baseCamera.mainHandler;
    }

    public static AutoFocusCallback getAutoFocusCallback(BaseCamera baseCamera) {
        if ($ipChange instanceof IpChange) {
            return (AutoFocusCallback) $ipChange.ipc$dispatch("c.(Ltb/cwb;)Landroid/hardware/Camera$AutoFocusCallback;", new Object[]{baseCamera});
        }
        return baseCamera.autoFocusCallback;
    }

    /**
     * Builds the three callbacks and then starts the camera thread. getLooper blocks until that
     * thread has prepared its looper, so workHandler can be used as soon as the constructor
     * returns.
     */
    public BaseCamera() {
        this.previewCallback = new PreviewCallback() {
            public static transient volatile IpChange $ipChange;

            public void onPreviewFrame(byte[] bytes, Camera camera) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, bytes, camera});
                } else {
                    // Hands the filled buffer back to the camera's queue. With
                    // setPreviewCallbackWithBuffer the camera drops frames when no buffer is
                    // queued, so without this line frames would stop after the first one.
                    camera.addCallbackBuffer(bytes);
                }
            }
        };
        this.autoFocusCallback = new AutoFocusCallback() {
            public static transient volatile IpChange $ipChange;

            public void onAutoFocus(boolean success, Camera camera) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V", new Object[]{this, Boolean.valueOf(success), camera});
                } else {
                    // Schedules the next focus attempt 2000 ms after this one ends, whatever
                    // success is. This keeps the cycle going until stopPreview, or a restarted
                    // preview, removes the task from mainHandler.
                    BaseCamera.getMainHandler(BaseCamera.this).postDelayed(BaseCamera.getAutoFocusTask(BaseCamera.this), 2000);
                }
            }
        };
        this.autoFocusTask = new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Runs on the main thread. When autoFocus throws, the error is only logged and no
                // focus callback arrives, so the cycle stops until the next startPreview schedules
                // it again.
                try {
                    BaseCamera.this.camera.autoFocus(BaseCamera.getAutoFocusCallback(BaseCamera.this));
                } catch (Throwable e) {
                    Log.e("BaseCamera", "BaseCamera.autofocus error");
                }
            }
        };
        this.previewThread = new CameraThread2();
        this.previewThread.start();
        this.workHandler = new Handler(this.previewThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checked by open after the camera is obtained. When it returns false, the camera stays
     * assigned but the ready callback is not called.
     */
    public abstract boolean isReady();

    /**
     * Returns false here, so startPreview schedules the autofocus cycle every time unless this is
     * overridden or the $ipChange dispatch answers instead.
     */
    public boolean isFocused() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Quits the work looper without running what is queued. Runnables still waiting, including a
     * posted release, are discarded, so the order of this call relative to release matters.
     */
    public void quitThread() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            this.previewThread.quit();
        } catch (Throwable e) {
        }
    }

    /**
     * Posts the open to the work thread, so it runs after any stop or release already queued.
     * cameraId goes straight to Camera.open, and the callback, when it is called, runs on the work
     * thread.
     */
    public void open(final CameraReadyCallback callback, final int cameraId) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cwc$a;I)V", new Object[]{this, callback, Integer.valueOf(cameraId)});
        } else {
            this.workHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    BaseCamera.this.camera = BaseCamera.openCameraFor(BaseCamera.this, cameraId);
                    // A failed open leaves camera null and returns without calling the callback,
                    // so the caller gets no signal of the failure.
                    if (BaseCamera.this.camera == null) {
                        return;
                    }
                    if (BaseCamera.this.isReady()) {
                        callback.onCameraReady(BaseCamera.this.camera);
                    }
                }
            });
        }
    }

    /**
     * Returns true at once. The release itself runs later on the work thread, after everything
     * queued before it.
     */
    public boolean release() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        this.workHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    // Detaches the frame callback before releasing. Any exception, for example
                    // from a null camera, is swallowed.
                    BaseCamera.this.camera.setPreviewCallbackWithBuffer((PreviewCallback) null);
                    BaseCamera.this.camera.release();
                } catch (Throwable e) {
                }
            }
        });
        return true;
    }

    /**
     * On the work thread, such as from the open callback, this runs inline and returns the real
     * result. From any other thread it posts the work and returns true before knowing whether the
     * preview started.
     */
    public boolean startPreviewAsync() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        } else if (Looper.myLooper() == this.workHandler.getLooper()) {
            return startPreview();
        } else {
            this.workHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        BaseCamera.startPreviewFor(BaseCamera.this);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Must run on the work thread, with the camera opened and a preview display already set by the
     * caller. It queues one buffer, installs the frame callback, starts the preview and then
     * restarts the autofocus timer.
     */
    private boolean startPreview() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // NV21 buffer for a 1920x1080 frame
            this.previewBuffer = new byte[3110400];
            this.camera.addCallbackBuffer(this.previewBuffer);
            this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
            this.camera.startPreview();
            // Clears any autofocus task left from an earlier preview, so a restart does not leave
            // two cycles running.
            this.mainHandler.removeCallbacksAndMessages(null);
            if (!isFocused()) {
                this.mainHandler.postDelayed(this.autoFocusTask, 2000);
            }
            return true;
        } catch (Throwable e) {
            // Any failure, including a null camera, reports false; steps that already ran before
            // the failure are not undone.
            return false;
        }
    }

    /**
     * Follows the same thread rule as startPreviewAsync: inline with a real result on the work
     * thread, otherwise posted with an immediate true.
     */
    public boolean stopPreviewAsync() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        } else if (Looper.myLooper() == this.workHandler.getLooper()) {
            return stopPreview();
        } else {
            this.workHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        BaseCamera.stopPreviewFor(BaseCamera.this);
                    }
                }
            });
            return true;
        }
    }

    private boolean stopPreview() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // Cancels the pending autofocus first, so the task cannot call autoFocus once the
            // preview is stopped.
            this.mainHandler.removeCallbacksAndMessages(null);
            this.camera.setPreviewCallbackWithBuffer(null);
            this.camera.stopPreview();
            this.previewBuffer = null;
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private Camera openCamera(int cameraId) {
        if ($ipChange instanceof IpChange) {
            return (Camera) $ipChange.ipc$dispatch("a.(I)Landroid/hardware/Camera;", new Object[]{this, Integer.valueOf(cameraId)});
        }
        try {
            // Camera.open throws for an invalid id or a camera that cannot be opened; that
            // exception becomes null here, which open checks.
            return Camera.open(cameraId);
        } catch (Throwable e) {
            return null;
        }
    }

    public Camera getCamera() {
        if ($ipChange instanceof IpChange) {
            return (Camera) $ipChange.ipc$dispatch("g.()Landroid/hardware/Camera;", new Object[]{this});
        }
        return this.camera;
    }

    /**
     * Read only by startPreview. A callback set here must return each buffer with
     * addCallbackBuffer, or frames stop once the single buffer is used.
     */
    public void setPreviewCallback(PreviewCallback previewCallback) {
        if (!($ipChange instanceof IpChange)) {
            this.previewCallback = previewCallback;
        } else {
            $ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$PreviewCallback;)V", new Object[]{this, previewCallback});
        }
    }
}
