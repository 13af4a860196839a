/*
 * Owns one android.hardware.Camera for scanning. openDriver gets it through CameraOpener's timed
 * retry, applies the configuration with a rollback to saved parameters, sizes one preview buffer
 * and binds the surface. Callers then start the preview, which creates a PreviewHandler that
 * requestDecode starts, and register a frame callback that reuses that buffer. A framing size
 * requested before the first open is held in pendingWidth/pendingHeight and applied once
 * configuration is initialised. closeDriver stops the opener and drops the camera, buffer, preview
 * flag and rects, and most methods do nothing while no camera is open.
 */
package com.taobao.taobao.scancode.huoyan.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.taobao.util.TaoLogger;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.io.IOException;

import app.core.PageTracker2;

/**
 * Opens and drives the scan camera: preview, preview callbacks, zoom and the manual framing rect.
 */
public final class CameraManager2 {
    /**
     * Timeout passed to openCameraWithRetry. With the 500 ms pause used in openDriver, attempts
     * start at about 0 and 500 ms, and the loop ends after the second pause at about 1000 ms, so a
     * failing open takes roughly one second.
     */
    public static int openTimeoutMs = 800;
    private static final String TAG = "d";

    private final Context context;
    private CameraConfiguration configManager;
    private Camera camera;

    private CameraOpener opener;
    private boolean disabled;
    /**
     * Set on the first successful open and not cleared by closeDriver, so initFromCamera runs only
     * once and later framing requests are applied at once.
     */
    private boolean initialized;

    private boolean previewing;

    /**
     * Framing size requested before initialisation; openDriver applies it only if both values are
     * positive, then sets both to zero.
     */
    private int pendingWidth;
    private int pendingHeight;

    /**
     * Single callback buffer sized in openDriver from the preview size and format;
     * setPreviewCallback queues it.
     */
    private byte[] previewBuffer;

    private Rect framingRect;
    private Rect framingRectCache;

    private boolean invertFlag = false;

    private PreviewHandler previewHandler;

    /**
     * @param context the Activity owned this camera
     */
    public CameraManager2(Context context) {
        this.context = context;
        this.configManager = new CameraConfiguration(context);
        opener = new CameraOpener();
        disabled = false;
        PageTracker2.getInstance().track("huoyan_CameraManager");
    }

    /**
     * Returns the camera's preview size, which ScanFragment.getPreviewSize hands on, or null
     * without a configuration.
     */
    public Point getScreenResolution() {
        if (configManager == null) {
            return null;
        }
        return configManager.getPreviewSize();
    }

    /**
     * Opens the camera and attaches it to the given surface.
     *
     * @param holder The surface object which the camera owner will use to display the
     *               camera preview.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder, boolean isFront, String tag) throws OutOfMemoryError,
        IOException {
        long startTime = System.currentTimeMillis();
        Camera theCamera = camera;
        // A new camera is opened only when none is held, so a repeated call keeps the current
        // camera and only reapplies parameters, buffer and surface.
        if (theCamera == null) {
            if (!disabled) {
                try {
                    opener.setFrontCamera(isFront);
                    // Clears a stop left by an earlier closeDriver; otherwise openCameraWithRetry
                    // would return null at once.
                    opener.setStopped(false);
                    theCamera = opener.openCameraWithRetry(500, openTimeoutMs);
                } catch (Exception e) {
                    TaoLogger.log(TAG, "打开摄像头失败" + e.getLocalizedMessage());
                }
                // A null result from a timeout or a stop and a thrown exception both end here as
                // an IOException.
                if (theCamera == null) {
                    throw new IOException();
                }
                camera = theCamera;
            }
        }

        // When the manager is disabled, any camera held is released and nothing is configured.
        if (disabled) {
            closeDriver();
            return;
        }

        long temp = System.currentTimeMillis() - startTime;
        String timeInfo = "---- open use time " + temp;
        // Reports the open time as a statistics event, under the caller's tag or the default tag
        // when none is given.
        if (!TextUtils.isEmpty(tag)){
            TBS.Controls.clicked(tag, CT.Button, "InitCamera", "time=" + temp);
        }else {
            TBS.Controls.clicked("huoyan", CT.Button, "InitCamera", "time=" + temp);
        }
        startTime = System.currentTimeMillis();

        if (!initialized) {
            initialized = true;
            if (invertFlag) {
                configManager.setFrontLight(invertFlag);
            }
            configManager.initFromCamera(theCamera);
            if (pendingWidth > 0 && pendingHeight > 0) {
                setManualFramingRect(pendingWidth, pendingHeight);
                pendingWidth = 0;
                pendingHeight = 0;
            }
        }
        timeInfo = "---- initFromCameraParameters use time " + (System.currentTimeMillis() - startTime);
        startTime = System.currentTimeMillis();
        Camera.Parameters parameters = theCamera.getParameters();
        // Snapshot of the current parameters, so a failed applyCameraParameters can be rolled
        // back.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save
        // these,
        // temporarily
        try {
            configManager.applyCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            // Reset:
            String resetInfo = "Resetting to saved camera params: " + parametersFlattened;
            if (parametersFlattened != null) {
                // Restores the snapshot, then applies the configuration again with the second
                // argument true; a failure here is ignored, and the camera keeps whatever
                // parameters it has.
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.applyCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                }
            }
        }
        timeInfo = "---- setDesiredCameraParameters use time " + (System.currentTimeMillis() - startTime);
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        if (size == null) {
            return;
        }
        // Bytes for one frame. For example, 640x480 in NV21 (12 bits per pixel) gives 640*480*1.5
        // = 460800.
        int previewBufferSize = (int) (size.height * size.width
            * (ImageFormat.getBitsPerPixel(theCamera.getParameters().getPreviewFormat()) / 8.0));
        try {
            previewBuffer = new byte[previewBufferSize];
        } catch (OutOfMemoryError e) {
            previewBuffer = new byte[previewBufferSize];
        }

        // The surface is attached last, after the parameters are set. The early return on a null
        // preview size skips this step.
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Stops any pending open attempt and releases the camera if it is open.
     */
    public synchronized void closeDriver() {
        if (opener != null) {
            // Any later openCamera or openCameraWithRetry call returns null until openDriver
            // clears the flag.
            opener.setStopped(true);
            String autoFucusString = "closeDriver openCameraInterface" + opener.isStopped();
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                String cr = "camera release false:" + e.toString();
            }
            // Resetting previewing means setPreviewCallback and clearPreviewCallback do nothing
            // until startPreview runs on a newly opened camera.
            previewBuffer = null;
            previewing = false;
            camera = null;
            framingRect = null;
            framingRectCache = null;
        }
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera != null) {
            theCamera.setPreviewDisplay(holder);
        }
    }

    /**
     * The previewing guard makes repeated calls do nothing, so each open starts the preview and
     * creates a PreviewHandler for the camera once.
     */
    private synchronized void startPreviewInternal() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            previewHandler = new PreviewHandler(context, camera);
        }
    }

    /**
     * If the retry fails as well, its exception passes to the caller.
     */
    public synchronized void startPreview() throws Exception {
        try {
            startPreviewInternal();
        } catch (Exception e) {
            // one retry unless the manager has been disabled
            if (!disabled) {
                startPreviewInternal();
            }
        }
    }

    /**
     * Returns false when no handler exists, which is before the first startPreview and after
     * stopPreview.
     */
    public boolean requestDecode() {
        if (previewHandler == null) {
            return false;
        }
        previewHandler.start();
        return true;
    }

    public synchronized void clearPreviewCallback() {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            theCamera.setPreviewCallback(null);
        }
    }

    /**
     * Stops the preview handler and marks the preview as stopped.
     */
    public synchronized void stopPreview() {
        // Dropping the handler makes requestDecode return false until the next startPreview.
        if (previewHandler != null) {
            previewHandler.stop();
            previewHandler = null;
        }
        if (camera != null && previewing) {
            previewing = false;
        }
    }

    /**
     * Returns -1 when no camera is open or zoom is unsupported; otherwise valid zoom values run
     * from 0 to this result.
     */
    public synchronized int getMaxZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null && parameters.isZoomSupported()) {
                return parameters.getMaxZoom();
            }
        }
        return -1;
    }

    /**
     * @param zoom the zoom value to set
     * @return if zoom is ok
     */
    public synchronized boolean setZoom(int zoom) {
        // Returns true only when the parameters were written. A RuntimeException, such as one for
        // a value outside 0..getMaxZoom, gives false.
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null && parameters.isZoomSupported()) {
                    parameters.setZoom(zoom);
                    camera.setParameters(parameters);
                    return true;
                }
            } catch (RuntimeException rte) {
                return false;
            }
        }
        return false;
    }

    /**
     * With setPreviewCallbackWithBuffer, frames arrive only in queued buffers, so the preallocated
     * buffer is queued first. Each buffer handed back with a frame must be queued again before
     * more frames arrive.
     */
    public synchronized void setPreviewCallback(Camera.PreviewCallback cb) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            if (cb != null) {
                theCamera.addCallbackBuffer(previewBuffer);
            } else {
                theCamera.addCallbackBuffer(null);
            }
            theCamera.setPreviewCallbackWithBuffer(cb);
        }
    }

    /** 设置显示框大小 */
    public synchronized void setManualFramingRect(int width, int height) {
        // Before initialisation the size is stored, and openDriver applies it after
        // initFromCamera.
        if (initialized) {
            Point screenResolution = configManager.getScreenResolution();
            // Clamps the size to the screen and centres it. With a 1080x1920 screen, 600x600 gives
            // left 240, top 660 and Rect(240, 660, 840, 1260). A width of 1200 is cut to 1080,
            // with left 0.
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            String framingInfo = "Calculated manual framing rect: " + framingRect;
            framingRectCache = null;
        } else {
            pendingWidth = width;
            pendingHeight = height;
        }
    }
}
