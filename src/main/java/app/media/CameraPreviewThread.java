/*
 * Camera wrapper that feeds the preview into a GL texture and works out how frames are oriented.
 * startPreview posts a task to the render context that, under lock, creates a SurfaceTexture,
 * binds it to the camera and starts the preview, retrying a limited number of times until the
 * renderer's native side and the camera both exist. The started flag stops repeat starts and is
 * cleared by stopPreview and closeCamera so a later start can run. Each openCameraAsync recomputes
 * orientationMode, which notifyOpenFailed returns for the frame push.
 */
package app.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.taobao.android.kaleido.GRenderContext;
import com.taobao.android.kaleido.GRenderSourceCamera;

import java.io.IOException;

public class CameraPreviewThread extends CameraWrapper {
    private SurfaceTexture surfaceTexture = null;
    private int textureId = 0;
    /**
     * Set only once a preview has started; read through markOpened.
     */
    private volatile boolean started = false;
    private final Object lock = new Object();
    /**
     * True while a preview task is inside its retry loop; a task that finds it set returns at
     * once.
     */
    private boolean tryingPreview = false;
    private final GRenderSourceCamera cameraSource;
    private int rotation;
    private volatile int orientationMode;

    public CameraPreviewThread(Context context, GRenderSourceCamera cameraSource) {
        super(context);
        this.cameraSource = cameraSource;
    }

    public synchronized void setStarted(boolean val) {
        started = val;
    }

    public synchronized boolean markOpened() {
        return started;
    }

    public int notifyOpenFailed() {
        return orientationMode;
    }

    public void setRotation(int val) {
        this.rotation = val;
    }

    // Derives the frame orientation mode from the camera offset and the display rotation
    private void updateOrientation(boolean isFrontCam) {
        int extra = DeviceRotation.getOffset();
        int rotationInt = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                rotationInt = 0;
                break;
            case Surface.ROTATION_90:
                rotationInt = 90;
                break;
            case Surface.ROTATION_180:
                rotationInt = 180;
                break;
            case Surface.ROTATION_270:
                rotationInt = 270;
                break;
        }

        // Reset first, so an angle not on a 90-degree step, or a back-camera angle of 0, leaves
        // mode 0. For example, a front camera with offset 270 at ROTATION_0 gives angle 270 and
        // mode 6.
        orientationMode = 0;
        if (isFrontCam) {
            int angle = (extra + rotationInt) % 360;
            switch (angle) {
                case 0:
                    orientationMode = 4;
                    break;
                case 90:
                    orientationMode = 5;
                    break;
                case 180:
                    orientationMode = 3;
                    break;
                case 270:
                    orientationMode = 6;
                    break;
            }
        } else {
            // Adding 360 keeps the angle non-negative before the modulo, e.g. offset 90 at
            // ROTATION_180 gives 270, not -90.
            int angle = (extra - rotationInt + 360) % 360;
            switch (angle) {
                case 90:
                    orientationMode = 2;
                    break;
                case 180:
                    orientationMode = 7;
                    break;
                case 270:
                    orientationMode = 1;
                    break;
            }
        }
    }

    public void startPreview(GRenderContext rContext) {
        Log.e("scan_camera", "GRenderPreviewCameraThread startPreview");
        // The texture and preview work is deferred into this task, posted with runOnDraw.
        rContext.runOnDraw(new SafeTask() {
            @Override public void execute() {
                Log.e("scan_camera", "rContext.runOnDraw runSafe run");
                synchronized (lock) {
                    if (tryingPreview) {
                        Log.e("scan_camera", "GRenderPreviewCameraThread isTryingPreview, return");
                        return;
                    }
                    tryingPreview = true;
                    try {
                        int tryCount = 0;
                        do {
                            Log.e("scan_camera", ">>>>>>>>>startPreview...");
                            if (markOpened()) {
                                Log.e("scan_camera", "startPreview and mHasStarted, return...");
                                return;
                            }
                            // Until the render source's native side exists and the camera is open,
                            // the attempt falls through to the sleep and retry.
                            if (cameraSource.hasNativeCreated()) {
                                Log.e("scan_camera", "startPreview and hasNativeCreated");
                                Camera cam = getCamera();
                                if (cam != null) {
                                    Log.e("scan_camera", "startPreview and camera not null");
                                    // A texture left from an earlier start is released and its GL
                                    // name deleted before a new one replaces it.
                                    if (surfaceTexture != null) {
                                        surfaceTexture.release();
                                        surfaceTexture = null;
                                        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
                                    }
                                    int[] texture = new int[1];
                                    GLES20.glGenTextures(1, texture, 0);
                                    textureId = texture[0];
                                    surfaceTexture = new SurfaceTexture(texture[0]);
                                    try {
                                        cam.setPreviewTexture(surfaceTexture);
                                        cam.startPreview();
                                        // Marked only after startPreview returns; an IOException
                                        // from setPreviewTexture leaves it false and the loop
                                        // retries.
                                        setStarted(true);
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                Log.e("scan_camera", "wait a mount retry startPreview");
                                // Sleeps while holding lock; an interrupt just ends the wait
                                // early.
                                Thread.sleep(previewRetryInterval);
                            } catch (InterruptedException e) {
                            }
                            tryCount++;
                            // Allows previewRetryCount + 1 attempts: with a count of 3, the fourth
                            // failure returns.
                            if (tryCount > previewRetryCount) {
                                return;
                            }
                        } while (true);
                    } finally {
                        // Runs on every exit, including the early returns, so later startPreview
                        // calls aren't turned away.
                        tryingPreview = false;
                    }
                }
            }
        });
        rContext.requestRender();
    }

    @Override public synchronized void stopPreview() {
        super.stopPreview();
        // Clearing started lets the next startPreview bind the camera again.
        setStarted(false);
    }

    @Override public synchronized void closeCamera() {
        super.closeCamera();
        setStarted(false);
    }

    @Override public void openCameraAsync() {
        super.openCameraAsync();
        // Orientation is recomputed right after the open request, using isFrontCamera().
        updateOrientation(isFrontCamera());
    }

    @Override public void openCameraAsync(boolean frontCamera) {
        super.openCameraAsync(frontCamera);
        updateOrientation(isFrontCamera());
    }
}
