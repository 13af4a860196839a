package app.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Opens the default camera and runs preview with one reusable frame buffer. Refocuses every 2 s
 * unless the subclass reports continuous focus.
 */
public abstract class BaseCamera implements CameraListener {

    public Camera camera;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraThread cameraThread;
    private boolean useBackgroundThread;

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Requeues the buffer. Without this, frames stop after the first one.
            camera.addCallbackBuffer(bytes);
        }
    };
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Chains the next focus pass 2000 ms later. Only clearing mainHandler ends this loop.
            mainHandler.postDelayed(autoFocusRunnable, 2000);
        }

    };
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // If autoFocus throws, no callback fires, so the loop ends here.
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (Throwable t) {
                Log.e("BaseCamera", "BaseCamera.autofocus error");
            }
        }
    };
    private byte[] previewBuffer;

    /**
     * When true, opening and configuring run on a dedicated CameraThread instead of the main
     * thread.
     */
    public BaseCamera(boolean useBackgroundThread) {
        this.useBackgroundThread = useBackgroundThread;
    }

    public BaseCamera() {
        this(true);
    }

    public abstract boolean configureCamera();

    public void start(final OpenCallback callback) {
        if (useBackgroundThread) {
            cameraThread = new CameraThread();
            cameraThread.start();
        }
        // getLooper blocks until the new thread's looper is ready. Camera callbacks arrive on the
        // looper of the thread that opened the camera.
        Handler handler = new Handler(useBackgroundThread ? cameraThread.getLooper() : Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                camera = getCamera(BaseCamera.this);
                if (null == camera) {
                    callback.onOpenFailed();
                } else if (configureCamera()) {
                    callback.onOpened(camera);
                } else {
                    callback.onOpenFailed();
                }
            }
        });
    }

    public boolean isFocusSupported() {
        return false;
    }

    /**
     * Returns false if camera is null or release throws, and the thread is then not quit.
     */
    public boolean release() {
        try {
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            if (useBackgroundThread) {
                if (cameraThread != null) {
                    cameraThread.quit();
                }
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean startPreview() {
        try {
            // Large enough for a 1920x1080 NV21 frame
            previewBuffer = new byte[3110400];
            // NV21 uses 12 bits per pixel, so 1920 * 1080 * 3 / 2 = 3110400 bytes.
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(previewCallback);
            camera.startPreview();
            // Drops any pending focus pass so repeated starts never stack two loops.
            mainHandler.removeCallbacksAndMessages(null);
            if (!isFocusSupported()) {
                mainHandler.postDelayed(autoFocusRunnable, 2000);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean stopPreview() {
        try {
            mainHandler.removeCallbacksAndMessages(null);
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            previewBuffer = null;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static Camera getCamera(BaseCamera camera) {
        return camera.openCamera();
    }

    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Throwable e) {
            camera = null;
        }
        return camera;
    }

    /**
     * Takes effect at the next startPreview. A replacement must requeue buffers itself.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }
}
