/*
 * Opens the device camera and runs its preview into a single reusable frame buffer. When the
 * camera lacks continuous focus, it also drives a repeating autofocus cycle. open creates the
 * camera on a CameraThread or the main looper, lets the subclass's prepareCamera configure it, and
 * reports the outcome through OpenCallback. startPreview registers the buffer and preview callback
 * and starts the focus cycle; stopPreview and release undo these steps.
 */
package app.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseCamera implements CameraOpener {
    public static transient volatile IpChange $ipChange;
    public Camera camera;
    private CameraThread cameraThread;
    /**
     * Main-looper handler that carries only the autofocus cycle; startPreview and stopPreview
     * clear all its messages to stop that cycle.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // hands each frame buffer back to the camera so it can be reused
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
            } else {
                // With setPreviewCallbackWithBuffer the camera fills only buffers it has been
                // given, so without this call frames would stop once the single buffer is used.
                camera.addCallbackBuffer(data);
            }
        }
    };
    // schedules the next focus pass once the current one has finished
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V",
                        new Object[]{this, new Boolean(success), camera});
            } else {
                // Runs whether or not focusing succeeded, so the cycle repeats two seconds after
                // each pass until the handler's messages are removed.
                getHandler(BaseCamera.this).postDelayed(getAutoFocusRunnable(BaseCamera.this), 2000L);
            }
        }
    };
    private Runnable autoFocusRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                try {
                    // A failure here is logged and ends the cycle, since no focus callback is then
                    // scheduled.
                    BaseCamera.this.camera.autoFocus(getAutoFocusCallback(BaseCamera.this));
                } catch (Throwable th) {
                    Log.e("BaseCamera", "BaseCamera.autofocus error");
                }
            }
        }
    };
    private byte[] previewBuffer;
    /**
     * True runs the open step and the OpenCallback on a fresh CameraThread; false runs them on the
     * main thread.
     */
    private boolean useBackgroundThread;
    public static Camera fetchCamera(BaseCamera baseCamera){
        return baseCamera.openCamera();
    }
    public static Runnable getAutoFocusRunnable(BaseCamera baseCamera){
        return baseCamera.autoFocusRunnable;
    }
    public static Handler getHandler(BaseCamera baseCamera){
        return baseCamera.handler;
    }
    public static Camera.AutoFocusCallback getAutoFocusCallback(BaseCamera baseCamera){
        return baseCamera.autoFocusCallback;
    }
    public BaseCamera(boolean useBackgroundThread) {
        this.useBackgroundThread = useBackgroundThread;
    }

    public BaseCamera() {
        this(true);
    }

    public void open(final OpenCallback openCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dcq$a;)V", new Object[]{this, openCallback});
            return;
        }
        // A new thread is started on every open; release quits it.
        if (this.useBackgroundThread) {
            this.cameraThread = new CameraThread();
            this.cameraThread.start();
        }
        new Handler(this.useBackgroundThread ? this.cameraThread.getLooper() : Looper.getMainLooper()).post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    // openCamera gives null when Camera.open throws or returns null, and
                    // prepareCamera is then skipped.
                    BaseCamera.this.camera = fetchCamera(BaseCamera.this);
                    if (BaseCamera.this.camera == null) {
                        openCallback.onFailure();
                    } else if (BaseCamera.this.prepareCamera()) {
                        openCallback.onSuccess(BaseCamera.this.camera);
                    } else {
                        // A camera that fails preparation stays open and assigned, so the caller
                        // still needs release.
                        openCallback.onFailure();
                    }
                }
            }
        });
    }

    public boolean isAutoFocusSupported() {
        IpChange ipChange = $ipChange;
        // Without a hook, the base class reports no autofocus support, so startPreview schedules
        // the manual focus cycle unless a subclass overrides this.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : false;
    }

    /**
     * Returns false on any exception, including when no camera was opened. The thread is quit
     * after the camera is released, even when releasing fails.
     */
    public boolean release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        try {
            this.camera.setPreviewCallbackWithBuffer(null);
            this.camera.release();
            return true;
        } catch (Throwable th) {
            return false;
        } finally {
            if (this.useBackgroundThread && this.cameraThread != null) {
                this.cameraThread.quit();
            }
        }
    }

    public boolean startPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // large enough for one 1920x1080 NV21 frame
            this.previewBuffer = new byte[3110400];
            this.camera.addCallbackBuffer(this.previewBuffer);
            this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
            this.camera.startPreview();
            // Clears any cycle left from an earlier preview before possibly starting a new one, so
            // at most one cycle is pending.
            this.handler.removeCallbacksAndMessages(null);
            // With continuous focus the camera focuses by itself, so the manual cycle starts only
            // without it; its first pass runs two seconds after preview starts.
            if (!isAutoFocusSupported()) {
                this.handler.postDelayed(this.autoFocusRunnable, 2000);
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public boolean stopPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // Removing the handler's messages stops the focus cycle before the preview stops.
            this.handler.removeCallbacksAndMessages(null);
            this.camera.setPreviewCallbackWithBuffer(null);
            this.camera.stopPreview();
            this.previewBuffer = null;
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private Camera openCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Camera) ipChange.ipc$dispatch("g.()Landroid/hardware/Camera;", new Object[]{this});
        }
        Camera camera = null;
        try {
            return Camera.open();
        } catch (Throwable th) {
            return camera;
        }
    }

    public Camera getCamera() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Camera) ipChange.ipc$dispatch("f.()Landroid/hardware/Camera;", new Object[]{this}) : this.camera;
    }

    /**
     * Replaces the default buffer-returning callback and takes effect only at the next
     * startPreview. The new callback must call addCallbackBuffer itself to keep frames coming.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$PreviewCallback;)V", new Object[]{this, previewCallback});
        } else {
            this.previewCallback = previewCallback;
        }
    }

    /**
     * Called on the open thread right after the camera opens; returning false makes open report
     * failure.
     */
    public abstract boolean prepareCamera();
}
