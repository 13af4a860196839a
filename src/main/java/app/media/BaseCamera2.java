/*
 * Opens the default android.hardware.Camera, either on its own CameraThread3 or on the main
 * looper, and lets a subclass apply settings through configure(). It then drives preview and
 * autofocus. open posts the opening work and reports the outcome to the OpenListener. startPreview
 * attaches one reusable callback buffer. When the subclass reports no continuous focus,
 * startPreview also starts a loop on the main-thread handler: it calls autoFocus, waits for the
 * callback and schedules the next attempt 2000 ms later. stopPreview and release end that loop by
 * clearing the handler, and release also quits the camera thread. The camera field is shared by
 * all these steps and stays null until open has run.
 */
package app.media;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseCamera2 {
    /**
     * When set, each method here passes its arguments to this object's ipc$dispatch instead of
     * running its own body. The anonymous callbacks carry their own copy of the same check.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to the main looper, so the autofocus loop always runs there, whichever thread opened
     * the camera.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public Camera camera;
    private CameraThread3 cameraThread;
    /**
     * Default preview callback. It only hands the frame's array back with addCallbackBuffer,
     * because with setPreviewCallbackWithBuffer the camera drops frames while no buffer is queued.
     * setPreviewCallback replaces it, and only a replacement set before startPreview takes effect.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public static transient volatile IpChange $ipChange;

        public void onPreviewFrame(byte[] data, Camera cam) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                cam.addCallbackBuffer(data);
            } else {
                ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, cam});
            }
        }
    };
    /**
     * The one buffer startPreview allocates and queues on the camera. stopPreview drops the
     * reference.
     */
    private byte[] previewBuffer;
    /**
     * Fixed in the constructor. true makes open create and use a CameraThread3; false makes it
     * post to the main looper.
     */
    private boolean backgroundThread;
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public static transient volatile IpChange $ipChange;

        public void onAutoFocus(boolean success, Camera cam) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Every autofocus completion, successful or not, schedules the next run 2000 ms
                // later. The loop continues until the handler is cleared.
                getHandler(BaseCamera2.this).postDelayed(getAutoFocusRunnable(BaseCamera2.this), 2000);
            } else {
                ipChange.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V", new Object[]{this, new Boolean(success), cam});
            }
        }
    };
    private Runnable autoFocusRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                try {
                    // Any failure here, such as a released camera, is only logged. It also ends
                    // the loop, since the rescheduling callback is then never called.
                    BaseCamera2.this.camera.autoFocus(getAutoFocusCallback(BaseCamera2.this));
                } catch (Throwable t) {
                    Log.e("BaseCamera", "BaseCamera.autofocus error");
                }
            } else {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        }
    };

    public abstract boolean configure();

    public BaseCamera2() {
        // Defaults to opening on a background thread.
        this(true);
    }

    public BaseCamera2(boolean background) {
        this.backgroundThread = background;
    }

    /**
     * The base answer is false, so startPreview runs the timed autofocus loop unless a subclass
     * reports continuous focus.
     */
    public boolean isFocusSupported() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }

    public void open(final CameraOpener.OpenListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each open call creates and starts a new thread.
            if (this.backgroundThread) {
                this.cameraThread = new CameraThread3();
                this.cameraThread.start();
            }
            new Handler(this.backgroundThread ? this.cameraThread.getLooper() : Looper.getMainLooper()).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // fetchCamera yields null when Camera.open throws or finds no camera, and
                        // that case reports onFailure. A camera that opens but fails configure
                        // also reports onFailure, but it stays held in the camera field. The
                        // listener runs on whichever thread was chosen above.
                        BaseCamera2.this.camera = fetchCamera(BaseCamera2.this);
                        if (BaseCamera2.this.camera == null) {
                            listener.onFailure();
                        } else if (BaseCamera2.this.configure()) {
                            listener.onOpened(BaseCamera2.this.camera);
                        } else {
                            listener.onFailure();
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/eof$a;)V", new Object[]{this, listener});
    }

    private Camera openCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Camera camera = null;
            try {
                // Camera.open() takes the first back-facing camera. Any exception, such as the
                // camera being in use, is swallowed and yields null.
                camera = Camera.open();
            } catch (Throwable e) {
            }
            return camera;
        } else {
            return (Camera) ipChange.ipc$dispatch("g.()Landroid/hardware/Camera;", new Object[]{this});
        }
    }

    public boolean release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (this.camera != null) {
                    // The preview callback is detached before the camera is released, so no frame
                    // arrives for a freed camera.
                    this.camera.setPreviewCallbackWithBuffer(null);
                    this.camera.release();
                }
                // The thread is only quit and its reference is kept. A later open creates a fresh
                // thread anyway.
                if (this.backgroundThread && this.cameraThread != null) {
                    this.cameraThread.quit();
                }
                // Returns true even when no camera was open; it returns false only when a step
                // threw.
                return true;
            } catch (Throwable t) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
    }

    public Camera getCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.camera;
        } else {
            return (Camera) ipChange.ipc$dispatch("f.()Landroid/hardware/Camera;", new Object[]{this});
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.previewCallback = callback;
        } else {
            ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$PreviewCallback;)V", new Object[]{this, callback});
        }
    }

    public boolean startPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // A fresh buffer is allocated on every start. Its fixed length has to hold one
                // whole frame at the configured preview size and format, or the camera cannot fill
                // it.
                this.previewBuffer = new byte[3110400];
                this.camera.addCallbackBuffer(this.previewBuffer);
                this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
                this.camera.startPreview();
                // Removes any autofocus runnable left from an earlier start, so a restart does not
                // run two loops.
                this.handler.removeCallbacksAndMessages(null);
                if (!this.isFocusSupported()) {
                    // The first autofocus comes 2000 ms after preview starts.
                    this.handler.postDelayed(this.autoFocusRunnable, 2000);
                }
                return true;
            } catch (Throwable t) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
    }

    public boolean stopPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Cancels the pending autofocus runnable before preview stops.
                this.handler.removeCallbacksAndMessages(null);
                this.camera.setPreviewCallbackWithBuffer(null);
                this.camera.stopPreview();
                this.previewBuffer = null;
                return true;
            } catch (Throwable t) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
    }

    /**
     * These static accessors let the anonymous inner classes reach private members, with the same
     * forwarding check in front.
     */
    public static Camera fetchCamera(BaseCamera2 camera2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Camera) ipChange.ipc$dispatch("a.(Ltb/eoe;)Landroid/hardware/Camera;", new Object[]{camera2});
        }
        return camera2.openCamera();
    }

    public static Runnable getAutoFocusRunnable(BaseCamera2 camera2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Runnable) ipChange.ipc$dispatch("b.(Ltb/eoe;)Ljava/lang/Runnable;", new Object[]{camera2});
        }
        return camera2.autoFocusRunnable;
    }

    public static Handler getHandler(BaseCamera2 camera2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("c.(Ltb/eoe;)Landroid/os/Handler;", new Object[]{camera2});
        }
        return camera2.handler;
    }

    public static Camera.AutoFocusCallback getAutoFocusCallback(BaseCamera2 camera2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Camera.AutoFocusCallback) ipChange.ipc$dispatch("d.(Ltb/eoe;)Landroid/hardware/Camera$AutoFocusCallback;", new Object[]{camera2});
        }
        return camera2.autoFocusCallback;
    }
}
