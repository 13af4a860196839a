/*
 * Drives one Android Camera2 device for live preview, preview-frame delivery, still pictures,
 * zoom, tap-to-focus, torch and frame-rate limits, and reports state changes to a
 * CameraController.Callback. setFacing chooses the camera id, and start opens that device with a
 * private HandlerThread as its callback handler. Device and session callbacks are re-posted to
 * callbackHandler, where image readers, a preview CaptureRequest.Builder and a capture session are
 * built once the device is open and the SurfaceHolder reports its surface. requestBuilder is the
 * shared request state: the flash, focus, zoom and frame-rate setters edit it and then resend it
 * as the repeating request. Values that image listeners read on the background thread, such as
 * frame descriptions and the receiver list, reach that thread only as messages handled by
 * handleMessage.
 */
package app.media;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.taobao.tao.log.TLog;
import com.taobao.taopai.media.RotatableSize;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.android.camera.CaptureParameterSet;
import com.taobao.tixel.api.android.camera.IntArrayResolver;
import com.taobao.tixel.api.android.camera.PreviewImageProvider;
import com.taobao.tixel.api.android.camera.PreviewReceiver;
import com.taobao.tixel.api.media.MediaEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(21)
public class Camera2Controller extends AbstractCameraClient implements SurfaceHolder.Callback, Handler.Callback {
    /**
     * Receives onOpen, onConfigure, onPreviewStart, onStop and onError for this controller. Errors
     * from start and startPreview are posted to callbackHandler through postError; device errors
     * go through reportDeviceError.
     */
    private final CameraController.Callback stateListener;
    private CameraManager cameraManager;
    /**
     * Set only by setFacing. While it is null, openCameraDevice does nothing, so start opens no
     * device until a facing has been chosen.
     */
    private String cameraId;

    /**
     * Non-null exactly while a device is open. isCameraOpen reads this field, and every request
     * update returns early while it is null.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Built around each configured session in startPreviewSession. It supplies the capture
     * callback for repeating requests and holds the pending auto-focus capture, which
     * closeCaptureSession cancels.
     */
    private CameraCaptureManager sessionWrapper;
    /**
     * Characteristics of the camera chosen by setFacing. It stays set across stop and start, so
     * getFacing and the next open keep using the same camera.
     */
    private CameraCharacteristicSetAdapter characteristicSet;

    /**
     * Non-null from openCameraDevice until the device opens or stop runs, and while it is set no
     * second open is issued. stop marks it closed, so a device that finishes opening later is
     * closed instead of adopted.
     */
    private DeviceCallback deviceCallback;
    /**
     * Callback of the session still being configured. It is cleared when configuration succeeds or
     * fails, and closeCaptureSession marks it closed so a session that finishes configuring
     * afterwards is closed at once.
     */
    private SessionCallback sessionCallback;

    /**
     * True between surfaceCreated and surfaceDestroyed of the current holder; bindSurface builds
     * no session while it is false.
     */
    private boolean surfaceReady;
    private SurfaceHolder surfaceHolder;

    /**
     * The thread for background processing.
     */
    private HandlerThread backgroundThread;

    /**
     * Handler that the camera callbacks are posted to.
     */
    private Handler callbackHandler;

    /**
     * A handler for camera tasks.
     */
    private Handler backgroundHandler;

    /**
     * Receives logged exceptions and plain event codes. Failures inside session setup are logged
     * here rather than reported to stateListener.
     */
    private final AbstractTracker tracker;

    /**
     * {@link CaptureRequest.Builder} for the camera preview
     */
    private CaptureRequest.Builder requestBuilder;
    /**
     * YUV reader that feeds preview frames to receivers. It exists only when at least one preview
     * receiver was registered before configuration.
     */
    private ImageReaderHolder previewReader;
    /**
     * JPEG reader for still pictures. It is null when no positive picture size is configured, and
     * sessions are then built without a picture surface.
     */
    private ImageReaderHolder pictureReader;
    /**
     * Reset to 0 by takePicture and passed as the frame offset of each delivered picture.
     */
    private int captureCount;

    /**
     * Applied to the preview request by updateFlash and read again by buildStillRequest.
     * setFlashlight(boolean) puts the AE mode back to ON.
     */
    private int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
    private int flashMode = CaptureRequest.FLASH_MODE_OFF;
    /**
     * Upper frame-rate bound, in frames per second, used by chooseFpsRange. Parameter id 1 changes
     * it.
     */
    private int fpsLimit = 30;

    /**
     * Size and rotation of the preview output. prepareOutputSizes replaces it, and
     * publishPreviewDescription sends it to the holder and to the background thread.
     */
    @NonNull
    private RotatableSize previewSize = new RotatableSize();

    private RotatableSize pictureSize = new RotatableSize();

    /**
     * Background-thread copies of the preview and picture descriptions. They are set only through
     * handleMessage and are stamped onto frames on that thread.
     */
    private RotatableSize previewDescription;
    private RotatableSize pictureDescription;
    /**
     * Display rotation in degrees, as converted by RotationUtils.getDegrees.
     */
    private int displayRotation;


    /**
     * Chooses between createSessionAsync and createCaptureSession in bindSurface. It also decides
     * how DeviceCallback closes a device that opened too late.
     */
    private boolean asyncPreview;
    /**
     * Receiver list used on the caller's thread. pendingReceivers is the copy that dispatchFrame
     * iterates on the background thread; it is replaced whole, never edited, so the two threads
     * never share one list.
     */
    private List<PreviewReceiver> previewReceivers = new ArrayList<>();
    private List<PreviewReceiver> pendingReceivers = new ArrayList<>();
    /**
     * Receives every JPEG picture as a TrackedReference. While it is null, imageListener acquires
     * nothing.
     */
    private MediaEventHandler captureObserver;
    private final ParameterSetAdapter parameterSetAdapter = new ParameterSetAdapter();
    /**
     * Holds the requested sizes and the recording hint, which prepareOutputSizes, buildRequest and
     * updateAfMode read.
     */
    private final StreamConfig streamConfig = new StreamConfig();

    /**
     * JPEG compression quality, 0 leaves the default.
     */
    private byte jpegQuality = 0;
    /**
     * Runnable posted to callbackHandler 1500 ms after a focus result. It is created once and
     * reused, and closeCaptureSession removes any pending post.
     */
    private Runnable focusResetTask;
    /**
     * Current digital zoom, kept between 1 and the camera maximum by zoom. stop resets it to 1,
     * and the next buildRequest makes a builder without the old crop region.
     */
    private float zoomFactor = 1;
    /**
     * Surface this controller made from a SurfaceTexture; it is released when replaced and in
     * stop. Surfaces taken from a plain holder are not stored here.
     */
    private Surface textureSurface;

    /**
     * a listener for receiving picture image data
     */
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        // Runs on backgroundHandler, the handler passed in createPictureReader, when the picture
        // reader has a JPEG image ready.
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // Read once into a local, so a setPictureCaptureObserver call on another thread cannot
            // null it between the check and onEvent.
            final MediaEventHandler captureObserver = Camera2Controller.this.captureObserver;
            if (captureObserver == null) {
                return;
            }

            {
                // The reference is handed on to the observer. A null result delivers nothing.
                TrackedReference<Image> ref = pictureReader.acquireImage();
                if (ref != null) {
                    if (pictureDescription != null) {
                        ref.setFrameWithOffset(pictureDescription, captureCount);
                    }
                    captureObserver.onEvent(ref, null);
                }
            }
        }
    };

    /**
     * @param asyncPreview whether session creation passes through a serial executor on its way to
     *                     callbackHandler, and late opened devices are closed on that executor
     */
    public Camera2Controller(
        CameraManager cameraManager,
        CameraController.Callback stateListener,
        Handler callbackHandler,
        AbstractTracker tracker,
        boolean asyncPreview
    ) {
        // Only stores the collaborators; no thread is started and no camera is touched until
        // setFacing and start.
        this.stateListener = stateListener;
        this.cameraManager = cameraManager;
        this.callbackHandler = callbackHandler;
        this.tracker = tracker;
        this.asyncPreview = asyncPreview;
    }

    @Override
    public void setDisplayRotation(int displayRotation) {
        // The value is converted to degrees before the comparison, so repeating the same rotation
        // does nothing.
        displayRotation = RotationUtils.getDegrees(displayRotation);
        if (this.displayRotation == displayRotation) {
            return;
        }

        this.displayRotation = displayRotation;
        // Before a session exists, the new rotation waits for prepareOutputSizes. With a live
        // session only the current description is republished; previewSize itself is not
        // recomputed here.
        if (null != captureSession) {
            publishPreviewDescription();
        }
    }

    @Override
    public CameraCharacteristicSet getActiveCameraCharacteristicSet() {
        return characteristicSet;
    }

    @Nullable
    @Override
    public StreamConfiguration getActiveStreamConfiguration() {
        return streamConfig;
    }

    @Override
    public void start() {
        // The thread starts first because openCameraDevice passes backgroundHandler to openCamera.
        // A thrown exception, such as a SecurityException, is logged and posted as an error; a
        // successful open is reported later through DeviceCallback.
        try {
            startBackgroundThread();
            openCameraDevice();
        } catch (Exception e) {
            Log.e("Camera2", "", e);
            postError(e);
        }

        // Logged even when opening failed, because the catch does not return.
        TLog.logi("Camera2", "Camera start");
    }

    @Override
    public void stop() {
        // The session is closed first, then the device callback is marked closed before the device
        // is closed. A device that finishes opening after this is therefore closed by
        // dispatchOpened instead of being adopted.
        closeCaptureSession();

        if (null != deviceCallback) {
            deviceCallback.markClosed();
            deviceCallback = null;
        }

        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }

        // Every field is nulled, so the next start rebuilds the readers and surface through
        // configureAfterOpen and bindSurface.
        if (null != previewReader) {
            previewReader.release();
            previewReader = null;
        }

        if (null != pictureReader) {
            pictureReader.release();
            pictureReader = null;
        }

        if (null != textureSurface) {
            textureSurface.release();
            textureSurface = null;
        }

        zoomFactor = 1;

        // quitSafely lets messages already queued still run. Once the handler fields are null,
        // addCameraPreviewReceiver assigns pendingReceivers directly instead of sending it.
        stopBackgroundThread();

        TLog.logi("Camera2", "Camera stop");
    }

    /**
     * Each step nulls its field, so a second call does nothing. The device and readers are kept,
     * so configureAfterOpen or startPreview can build a new session on the same device.
     */
    private void closeCaptureSession() {
        if (null != focusResetTask) {
            callbackHandler.removeCallbacks(focusResetTask);
        }

        if (null != sessionCallback) {
            sessionCallback.markClosed();
            sessionCallback = null;
        }

        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }

        if (null != sessionWrapper) {
            sessionWrapper.cancelPendingCapture();
            sessionWrapper = null;
        }
    }

    /**
     * Called from {@link DeviceCallback}
     */
    private void handleDeviceOpened(CameraDevice cameraDevice) {
        // Clearing deviceCallback lets a later openCameraDevice run again, and stop no longer
        // marks this callback. From here on, device state is tracked through cameraDevice.
        deviceCallback = null;
        this.cameraDevice = cameraDevice;

        /* Notify about the open state change. */
        stateListener.onOpen(this);

        // onOpen is sent before configuration, so a listener can set stream sizes inside it for
        // prepareOutputSizes to read.
        configureAfterOpen();
    }

    /**
     * Sizes come first, then readers sized from them, then the descriptions, then a session. When
     * no preview size is set, nothing after prepareOutputSizes runs. Exceptions are only logged,
     * so the listener gets no error from this path. addCameraPreviewReceiver and
     * StreamConfig.reconfigure also call this.
     */
    private void configureAfterOpen() {
        try {
            if (prepareOutputSizes()) {
                createPreviewReader();
                createPictureReader();

                publishPreviewDescription();

                startPreview();
            }
        } catch (Exception ex) {
            Log.e("Camera2", "", ex);
            tracker.logException(ex);
        }
    }

    /**
     * Called from {@link DeviceCallback}
     */
    private void handleDeviceClosed(CameraDevice cameraDevice) {
        // Ignores notices about a device that has already been replaced or dropped, so a late
        // close cannot clear the current device.
        if (this.cameraDevice != cameraDevice) {
            return;
        }

        deviceCallback = null;
        this.cameraDevice = null;
        stateListener.onStop(this);
    }

    /**
     * Called from {@link DeviceCallback}
     */
    private void reportDeviceError(CameraDevice cameraDevice, int errorCode) {
        if (this.cameraDevice != cameraDevice) {
            return;
        }

        // stop runs before onError, so the listener sees a released controller. The exception has
        // no message, and the code is the one DeviceCallback received.
        stop();
        stateListener.onError(this, errorCode, new Exception());
    }

    /**
     * Called from {@link DeviceCallback}
     */
    private void stopIfCurrent(CameraDevice cameraDevice) {
        // Reached through onDeviceDisconnected. The identity check drops notices about an older
        // device.
        if (this.cameraDevice != cameraDevice) {
            return;
        }

        stop();
    }

    /**
     * Called from {@link SessionCallback}
     */
    private void handleSessionConfigured(CameraCaptureSession captureSession) {
        // A failure is logged with code 0 and not reported to stateListener. The session fields
        // stay as far as they were set.
        try {
            startPreviewSession(captureSession);
        } catch (Throwable ex) {
            tracker.logErrorCode(0, ex);
        }
    }

    private void startPreviewSession(CameraCaptureSession captureSession) throws Throwable {
        // sessionCallback is cleared first, so closeCaptureSession will not mark this finished
        // callback closed. From here the session is held through captureSession.
        this.sessionCallback = null;
        this.captureSession = captureSession;
        this.sessionWrapper = new CameraCaptureManager(requestBuilder, new SessionCallable(this), this.captureSession, this.callbackHandler, this.backgroundHandler, this.tracker);
        this.sessionWrapper.setListener(new CaptureResultForwarder(this));

        // Focus, flash and frame-rate values go into requestBuilder before the first repeating
        // request, so the preview starts with them. Flash setters called earlier only stored
        // aeMode and flashMode.
        updateAfMode();
        updateFlash();
        applyFpsRangeInternal();
        updateRepeatingRequest();

        /* Notify about the configuration. */
        stateListener.onConfigure(this);

        /* Publish the preview description. */
        publishPreviewDescription();

        /* Notify about the preview start. */
        stateListener.onPreviewStart(this);
    }

    /**
     * Called from {@link SessionCallback}
     */
    private void handleSessionConfigureFailed(CameraCaptureSession captureSession) {
        // Reports code 0 with a bare exception. No session is stored, so a new surface or a
        // reconfigure is needed before another attempt.
        this.sessionCallback = null;

        /* Notify about the configuration failure. */
        stateListener.onError(this, 0, new Exception());
    }

    /**
     * Called from {@link SessionCallback}
     */
    private void handleSessionClosed(CameraCaptureSession captureSession) {
        // A close notice for an older session, such as one replaced after surfaceCreated, is
        // ignored so the current session survives.
        if (this.captureSession != captureSession) {
            return;
        }

        tracker.logPlain("CAMERA2_SESSION_CLOSE");
        closeCaptureSession();
    }

    /**
     * Starts capturing a still image.
     */
    @Override
    public void takePicture() {
        // The count is reset even without a session. The capture is started through
        // sessionWrapper, and pictures come back through imageListener.
        captureCount = 0;
        if (sessionWrapper != null) {
            sessionWrapper.start();
        }

        TLog.logi("Camera2", "Camera takePicture");
    }

    @Override
    public void addOutputTarget(SurfaceHolder surfaceHolder) {
        // The old holder stops sending surface events, and surfaceReady drops because the new
        // holder's surface is not known to exist until its surfaceCreated. A null holder throws at
        // addCallback.
        SurfaceHolder surfaceHolder0 = this.surfaceHolder;
        if (null != surfaceHolder0) {
            surfaceHolder0.removeCallback(this);
            surfaceReady = false;
        }

        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.addCallback(this);
    }

    @Override
    public void setFlashlight(boolean enabled) {
        // The torch uses AE ON with FLASH_MODE_TORCH. Before a session exists only the fields
        // change, and startPreviewSession applies them later.
        this.aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
        this.flashMode = enabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF;

        updateFlash();

        updateRepeatingRequest();
    }

    /**
     * The values go straight into CONTROL_AE_MODE and FLASH_MODE without being checked against
     * what the camera supports.
     */
    @Override
    public void setFlashlight(int aeMode, int flashMode) {
        this.aeMode = aeMode;
        this.flashMode = flashMode;

        updateFlash();

        updateRepeatingRequest();
    }

    @Override
    public void setFacing(int facing) {
        // Asking for the facing that is already selected does nothing, even while the camera is
        // closed.
        if (null != characteristicSet) {
            // key 3 holds the lens facing
            if (characteristicSet.getInt(3) == facing) {
                return;
            }
        }

        // If no camera matches, the current camera and characteristics stay unchanged.
        String cameraId = findCameraId(facing);
        if (null == cameraId) {
            return;
        }

        CameraCharacteristics cameraCharacteristics;
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (Exception ex) {
            tracker.logException(ex);
            return;
        }

        // If the characteristics cannot be read, the failure is logged and the current camera is
        // kept.
        if (null == cameraCharacteristics) {
            return;
        }

        // camera changes
        this.cameraId = cameraId;
        // cameraId and characteristicSet change together, so later reads agree on one camera.
        this.characteristicSet = new CameraCharacteristicSetAdapter(cameraId, cameraCharacteristics);

        // Only a camera that is open or still opening is restarted. Otherwise the new id is used
        // at the next start.
        if (isCameraOpen() || null != deviceCallback) {
            stop();
            try {
                start();
            } catch (Exception ex) {
                Log.e("Camera2", "", ex);
            }
        }
    }

    @Override
    public int getFacing() {
        // Answers 1 before any camera has been chosen; after that, it answers the facing stored
        // under key 3.
        if (null == characteristicSet) {
            return 1;
        }
        return characteristicSet.getInt(3);
    }

    @Override
    public void zoom(boolean zoomIn) {
        // Needs an open device, a preview request and characteristics. A zoom request made before
        // preview starts is dropped, not stored.
        if (!isCameraOpen() || null == requestBuilder) {
            return;
        }

        if (null == characteristicSet) {
            return;
        }

        //获取最大缩放比例
        float maxZoom = characteristicSet.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        {
            final String message = "maxZoom = " + maxZoom;
        }

        Rect sensorRect = characteristicSet.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (null == sensorRect) {
            return;
        }

        // Each call moves the zoom by 0.05, clamped to the range 1 to maxZoom. With maxZoom 4 and
        // zoomFactor 3.98, zooming in adds only 0.02; with zoomFactor 1.03, zooming out subtracts
        // only 0.03. Both land exactly on the bound.
        float step = 0.05f;
        if (zoomIn) {
            float newValue = ((maxZoom - zoomFactor) <= step) ? (maxZoom - zoomFactor) : step;
            zoomFactor += newValue;
        } else {
            float newValue = ((zoomFactor - step) < 1) ? (zoomFactor - 1) : step;
            zoomFactor -= newValue;
        }

        float ratio = 1 / zoomFactor;

        // The crop keeps 1/zoomFactor of each side, centred, with each trimmed margin rounded down
        // to a multiple of 8. For a 4000x3000 array at zoomFactor 1.05, the margins are 190 and
        // 143, cut to 184 and 136, giving Rect(92, 68, 3908, 2932).
        int centerX = sensorRect.width();
        int cropWidth = centerX - Math.round((float) centerX * ratio);
        cropWidth -= (cropWidth & 7);
        int centerY = sensorRect.height();
        int cropHeight = centerY - Math.round((float) centerY * ratio);
        cropHeight -= (cropHeight & 7);
        Rect region = new Rect(cropWidth / 2, cropHeight / 2, sensorRect.width() - (cropWidth / 2), sensorRect.height() - (cropHeight / 2));
        {
            final String message = "ZOOM = " + region;
        }

        // The crop is in active-array coordinates. buildStillRequest copies it, so pictures match
        // the zoomed preview.
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, region);

        updateRepeatingRequest();
    }

    @Override
    public void autoFocus(float x, float y, float size, CameraController.AutoFocusCallback callback) {
        // Without an open session, the callback is told at once that focus failed.
        if (!isCameraOpen() || captureSession == null) {
            if (null != callback) {
                callback.onAutoFocus(false, this);
            }
            return;
        }

        Rect sensorArraySize = characteristicSet.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int width = sensorArraySize.width();
        int height = sensorArraySize.height();
        // Each half-side is 150/2000 of the sensor side, so the metering rectangle spans 15% of
        // each side. For a 4000x3000 array the halves are 300 and 225, so a tap at (0.5, 0.5)
        // gives a 600x450 rectangle at left 1700, top 1275. Only the low edges are clamped to 0.
        int halfWidth = width * 150 / 2000;
        int halfHeight = height * 150 / 2000;

        // the point is given rotated: y runs along the sensor width, x against the sensor height
        int left = Math.max((int) (y * width) - halfWidth, 0);
        int top = Math.max((int) ((1 - x) * height) - halfHeight, 0);
        MeteringRectangle rect = new MeteringRectangle(left, top, halfWidth << 1, halfHeight << 1, MeteringRectangle.METERING_WEIGHT_MAX);
        MeteringRectangle[] aeRegions = new MeteringRectangle[]{rect};

        // The same rectangle serves as the exposure region and, below, the focus region. Each is
        // set only when the camera reports at least one region of that kind.
        if (hasAeRegions(characteristicSet.characteristics)) {
            // set exposure region
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
        }

        // The repeating request first carries trigger IDLE, so the mode and regions are in force.
        // A single capture with trigger START then begins the scan, and sessionWrapper holds the
        // callback until the result arrives. Cameras without auto focus get exposure regions only
        // and a failed callback.
        boolean afActive = isAutoFocusActive();
        if (afActive) {
            // set focus region and mode, then trigger a focus action
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            if (hasAfRegions(characteristicSet.characteristics)) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, aeRegions);
            }
        }

        // A failure here is logged, and the focus trigger is still sent.
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), sessionWrapper.getCaptureCallback(), backgroundHandler);
        } catch (Exception e) {
            tracker.logException(e);
        }

        if (afActive) {
            // The builder keeps TRIGGER_START until handleAutoFocusResult sets it back to IDLE.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // Registered before the capture is issued, so the pending entry exists by the time a
            // result can come back.
            sessionWrapper.startPendingCapture(this, callback, new CaptureCompletedForwarder(this));

            try {
                // trigger the focus action
                captureSession.capture(requestBuilder.build(), null, backgroundHandler);
            } catch (Exception e) {
                tracker.logException(e);
            }
        } else if (null != callback) {
            callback.onAutoFocus(false, this);
        }
    }

    /**
     * Restores the auto-focus mode and updates the preview request.
     */
    private void resetAutoFocus() {
        updateAfMode();
        updateRepeatingRequest();
    }

    /**
     * Reached through onFocusResult. The callback is told of success whenever a result arrives,
     * but the request is restored only when the result belongs to the current session.
     */
    private void handleAutoFocusResult(CameraCaptureSession session, CaptureRequest request, CaptureResult result, CameraController.AutoFocusCallback callback) {
        callback.onAutoFocus(true, this);

        if (captureSession != session) {
            return;
        }

        // return the focus trigger to idle
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        updateRepeatingRequest();

        // postDelayed queues the same runnable again on every result; closeCaptureSession removes
        // it.
        if (focusResetTask == null) {
            focusResetTask = new SessionTask(this);
        }
        callbackHandler.postDelayed(focusResetTask, 1500);
    }

    /**
     * Reached through onCaptureCompleted. Exposure metering returns to the whole active array with
     * weight DONT_CARE, which undoes a tapped region.
     */
    private void handleCaptureCompleted(CaptureRequest request, CaptureResult result) {
        updateAeRegions();
        updateRepeatingRequest();
    }

    @Override
    public boolean hasFrontFacingCamera() {
        // Any failure, including an error reading the camera list, answers false.
        try {
            String[] idList = cameraManager.getCameraIdList();
            if (0 == idList.length) {
                return false;
            }
            for (String id : idList) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // A camera that reports no facing ends the search with false, even if a later
                // camera faces front.
                if (null == facing) {
                    return false;
                }
                if (CameraCharacteristics.LENS_FACING_FRONT == facing) {
                    return true;
                }
            }
            return false;
        } catch (Throwable throwable) {
            Log.e("Camera2", "", throwable);
            return false;
        }
    }

    @Override
    public boolean isAutoFocusActive() {
        if (null == characteristicSet) {
            return false;
        }

        int[] modes = characteristicSet.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // False when the mode list is missing, empty, or holds only OFF: {OFF} gives false, and
        // {OFF, AUTO} gives true.
        return null != modes && 0 != modes.length && (1 != modes.length || CameraMetadata.CONTROL_AF_MODE_OFF != modes[0]);
    }

    @Override
    public RotatableSize getPreviewImageDescription() {
        return previewSize;
    }

    @Override
    public void setRecordingHint(boolean recordingHint) {
        // Takes effect at the next buildRequest and updateAfMode, choosing TEMPLATE_RECORD and
        // continuous-video focus.
        streamConfig.recordingHint = recordingHint;
    }

    @Override
    public void addCameraPreviewReceiver(PreviewReceiver receiver) {
        // Null and duplicate receivers are ignored.
        if (null == receiver || previewReceivers.contains(receiver)) {
            return;
        }

        previewReceivers.add(receiver);

        // A fresh copy goes to the background thread as message 3, because dispatchFrame iterates
        // pendingReceivers there while this list may still change here. Before start there is no
        // thread, so the copy is assigned directly.
        List<PreviewReceiver> copy = new ArrayList<>(previewReceivers);

        if (null != backgroundHandler) {
            backgroundHandler.obtainMessage(0x03, copy).sendToTarget();
        } else {
            pendingReceivers = copy;
        }

        // The first receiver needs the YUV preview reader, which createPreviewReader builds only
        // when receivers exist. A session already built or being built is therefore rebuilt to
        // include it; later receivers share the existing reader.
        if (previewReceivers.size() == 1) {
            if (sessionCallback != null || captureSession != null) {
                closeCaptureSession();
                configureAfterOpen();
            }
        }
    }

    /**
     * Publishes the preview image description.
     */
    private void publishPreviewDescription() {
        {
            // A holder that is also a PreviewImageProvider is handed previewSize directly.
            PreviewImageProvider provider;
            if (surfaceHolder instanceof PreviewImageProvider) {
                provider = (PreviewImageProvider) surfaceHolder;
            } else {
                provider = null;
            }
            if (provider != null) {
                Callback5<RotatableSize> receiver = provider.getPreviewImage();
                if (null != receiver) {
                    receiver.accept(previewSize);
                }
            }
        }

        // Message 1 stores previewSize as the preview description on the background thread, where
        // dispatchFrame stamps it onto frames.
        if (null != backgroundHandler) {
            backgroundHandler.obtainMessage(0x01, previewSize).sendToTarget();
        }

        for (PreviewReceiver receiver : previewReceivers) {
        }
    }

    @Override
    public void setPictureCaptureObserver(MediaEventHandler mediaEventHandler) {
        // Setting the same observer again does nothing; setting null stops picture delivery.
        if (this.captureObserver == mediaEventHandler) {
            return;
        }
        this.captureObserver = mediaEventHandler;
    }

    @Override
    public CaptureParameterSet getCaptureParameterSetAdapter() {
        return parameterSetAdapter;
    }

    @Override
    public void setPictureStrategy(IntArrayResolver strategy) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new surface makes any session built on the previous one useless, so that session is
        // closed and rebuilt. startPreview returns quietly if the device is not open yet.
        surfaceReady = true;

        closeCaptureSession();

        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        {
            final String message = "surfaceChanged  width = " + width + "  height = " + height;
        }

        // Only the description is republished; no new session is built.
        publishPreviewDescription();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The running session is left alone. The flag only stops bindSurface from building a new
        // session until the next surfaceCreated.
        surfaceReady = false;
    }

    /**
     * Takes over one reference from the caller. Each receiver gets its own retain before onFrame,
     * and this method releases its own reference at the end: with two receivers it retains twice
     * and releases once, leaving one release to each receiver. With no receivers the frame is
     * released at once.
     */
    private void dispatchFrame(@PassRef final TrackedReference<Image> ref) {
        if (null != previewDescription) {
            ref.setFrame(previewDescription);
        }

        for (PreviewReceiver receiver : pendingReceivers) {
            // one extra reference for each receiver
            ref.retain();
            receiver.onFrame(ref);
        }

        // drop the reference held here
        ref.release();
    }

    private void drainImageReader(ImageReader imageReader) {
        // Takes every queued image, since the reader holds at most 2. The loop ends at the first
        // null or failed acquire.
        while (true) {
            TrackedReference<Image> ref;
            try {
                ref = previewReader.acquireImage();
            } catch (Exception e) {
                Log.e("Camera2", "", e);
                ref = null;
            }
            if (null == ref) {
                break;
            }

            dispatchFrame(ref);
        }
    }

    /**
     * Codes 1 and 2 come from handleMessage; any other code leaves both descriptions unchanged.
     */
    private void setDescription(int what, RotatableSize description) {
        switch (what) {
            case 0x01:
                previewDescription = description;
                break;
            case 0x02:
                pictureDescription = description;
                break;
        }
    }

    /**
     * Answers the id of the camera with the given facing
     */
    private String findCameraId(int facing) {
        try {
            // A missing or empty camera list is logged and answers null.
            String[] idList = cameraManager.getCameraIdList();
            if (null == idList || 0 == idList.length) {
                tracker.logPlain("CAMERA2_EMPTY_CAMERA_LIST");
                return null;
            }

            for (String id : idList) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                // The boxed facing is unboxed here, so a camera without one throws and the catch
                // answers null. The first matching id wins.
                int lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);

                if (lensFacing == facing) {
                    return id;
                }
            }
            return null;
        } catch (Throwable throwable) {
            Log.e("Camera2", "", throwable);
            tracker.logException(throwable);
            return null;
        }

    }

    private boolean prepareOutputSizes() throws Exception {
        // Relies on characteristicSet, which setFacing sets together with the cameraId that any
        // open needs.
        int facing = characteristicSet.get(CameraCharacteristics.LENS_FACING);

        int[] previewSizes = streamConfig.previewSizes;
        int[] pictureSizes = streamConfig.pictureSizes;

        // Sizes are [width, height] arrays. Without a preview size nothing is configured, and the
        // caller builds no readers and no session.
        if (null == previewSizes) {
            Log.e("Camera2", "no preview size");
            return false;
        }

        // rotation from sensor orientation, lens facing and display rotation
        int rotationCWR = CaptureUtils.computeRotation(characteristicSet.get(CameraCharacteristics.SENSOR_ORIENTATION), facing, displayRotation);
        rotationCWR = CaptureUtils.getRotationForFacing(facing, rotationCWR);

        {
            // preview
            int width = previewSizes[0];
            int height = previewSizes[1];

            RotatableSize size = new RotatableSize();
            size.width = width;
            size.height = height;
            size.rotation = rotationCWR;
            // extra holds the display rotation negated, for example -90 for a display at 90
            // degrees.
            size.extra = -displayRotation;
            previewSize = size;

            characteristicSet.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        }

        {
            RotatableSize size = new RotatableSize();
            // Without picture sizes only a fresh RotatableSize is stored, and createPictureReader
            // builds a reader only if its width and height are positive.
            if (null != pictureSizes) {
                size.rotation = rotationCWR;

                size.width = pictureSizes[0];
                size.height = pictureSizes[1];
            } else {
                Log.e("Camera2", "picture output disabled");
            }
            pictureSize = size;

            // Message 2 hands the picture description to the background thread, where
            // imageListener stamps it onto pictures.
            if (null != backgroundHandler) {
                backgroundHandler.obtainMessage(0x02, pictureSize).sendToTarget();
            }
        }

        return true;
    }

    private void createPreviewReader() {
        // No receivers means no YUV reader and no extra session surface. addCameraPreviewReceiver
        // rebuilds the session when the first receiver arrives.
        if (previewReceivers.isEmpty()) {
            return;
        }

        if (null != previewReader) {
            previewReader.release();
            previewReader = null;
        }

        // The reader has the preview's size, YUV_420_888 format and room for 2 images. Its
        // listener runs on the background thread, so frame handling stays off callbackHandler.
        ImageReader imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(new ImageAvailableForwarder(Camera2Controller.this), backgroundHandler);

        previewReader = new ImageReaderHolder(imageReader);
    }

    /**
     * Create still capturing {@link ImageReader}
     */
    private void createPictureReader() {
        if (null != pictureReader) {
            pictureReader.release();
            pictureReader = null;
        }

        int pictureWidth = pictureSize.width;
        int pictureHeight = pictureSize.height;
        // A non-positive size leaves pictureReader null, and createCaptureSession and
        // buildStillRequest then work without a picture output.
        if (pictureWidth <= 0 || pictureHeight <= 0) {
            return;
        }

        // JPEG format with room for a single image. The previous reader was released above, so its
        // surface is never reused.
        ImageReader imageReader = ImageReader.newInstance(pictureWidth, pictureHeight, ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);

        pictureReader = new ImageReaderHolder(imageReader);
    }

    /**
     * Open the CameraDevice
     */
    private void openCameraDevice() throws Exception, SecurityException {
        // Skipped while an open is pending or no camera has been chosen. The opened device arrives
        // through DeviceCallback on backgroundHandler and is re-posted to callbackHandler.
        if (null == deviceCallback && null != cameraId) {
            deviceCallback = new DeviceCallback();
            cameraManager.openCamera(cameraId, deviceCallback, backgroundHandler);
        }
    }

    /**
     * Called both after the device opens and from surfaceCreated. Because bindSurface needs both
     * the device and the surface, whichever arrives second builds the session. Errors are logged
     * and posted to the listener.
     */
    public void startPreview() {
        try {
            bindSurface();
        } catch (Exception ex) {
            tracker.logException(ex);
            postError(ex);
        }
    }

    /**
     * Bind an available {@link Surface} into CaptureSession
     */
    private void bindSurface() throws Exception {
        // Each guard returns quietly, leaving the session to a later call once the missing piece
        // is in place.
        if (!isCameraOpen()) {
            return;
        }

        if (!surfaceReady) {
            return;
        }

        SurfaceHolder surfaceHolder = this.surfaceHolder;
        if (null == surfaceHolder) {
            return;
        }

        Surface surface = createPreviewSurface();

        if (null == surface) {
            return;
        }

        if (!surface.isValid()) {
            return;
        }

        // A failed request build stops here, before any session is made.
        if (!buildRequest(surface)) {
            return;
        }

        if (asyncPreview) {
            createSessionAsync(surface);
        } else {
            // The synchronous path builds the session now, on the calling thread.
            createCaptureSession(surface);
        }
    }

    /**
     * Answers a Surface to capture preview image
     */
    private Surface createPreviewSurface() {
        Surface previewSurface;
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        // A texture-backed holder gets a new Surface sized to the preview on every bind, and the
        // previous one is released. Other holders supply their own surface, which stays theirs.
        if (surfaceHolder instanceof CameraPreviewSurface) {
            SurfaceTexture surfaceTexture = ((CameraPreviewSurface) surfaceHolder).getSurfaceTexture();

            if (null == surfaceTexture) {
                LogFacade.debug("Camera2", "texture is null");
                return null;
            }

            // Setting the buffer size makes the camera produce frames of previewSize into the
            // texture.
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
            if (null != textureSurface) {
                textureSurface.release();
            }
            textureSurface = new Surface(surfaceTexture);
            previewSurface = textureSurface;
        } else {
            previewSurface = surfaceHolder.getSurface();
        }

        return previewSurface;
    }

    /**
     * Build a request for the preview Surface
     */
    private boolean buildRequest(Surface surface) {
        // The template follows the recording hint. Every bind makes a new builder, which drops
        // zoom, focus and flash settings until startPreviewSession reapplies focus, flash and
        // frame rate.
        int requestTemplate = streamConfig.recordingHint ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW;

        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraDevice.getId());

            requestBuilder = cameraDevice.createCaptureRequest(requestTemplate);

            // The targets are the display surface and, if present, the YUV reader. Only
            // buildStillRequest targets the picture reader.
            requestBuilder.addTarget(surface);
            if (null != previewReader) {
                requestBuilder.addTarget(previewReader.get().getSurface());
            }

            // 光学防抖
            if (CaptureResults.isOpticalStabilizationAvailable(cameraCharacteristics)) {
                requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureResult.LENS_OPTICAL_STABILIZATION_MODE_ON);
            }
            return true;
        } catch (Exception e) {
            Log.e("Camera2", "", e);
            return false;
        }
    }

    /**
     * Session creation passes through the same serial executor that DeviceCloseTask uses, then runs
     * on callbackHandler only while the camera is still open.
     */
    private void createSessionAsync(Surface surface) {
        AsyncTask.SERIAL_EXECUTOR.execute(new SurfaceConfigTask(Camera2Controller.this, surface));
    }

    private void createSessionWithSurface(final Surface surface) {
        // Runs on callbackHandler. If the device closed or the surface was destroyed in the
        // meantime, no session is made.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCameraOpen() && surface.isValid()) {
                    createCaptureSession(surface);
                }
            }
        });
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview and attach a session listener
     */
    private void createCaptureSession(Surface surface) {
        // Stored before the call, so closeCaptureSession can mark it closed while configuration is
        // pending. The output list must hold every surface that later requests target: the display
        // surface plus whichever readers exist. Access failures are only logged.
        sessionCallback = new SessionCallback();
        try {
            if (null != previewReader && null != pictureReader) {
                cameraDevice.createCaptureSession(Arrays.asList(surface, previewReader.get().getSurface(), pictureReader.get().getSurface()), sessionCallback, backgroundHandler);
            } else if (null != pictureReader) {
                cameraDevice.createCaptureSession(Arrays.asList(surface, pictureReader.get().getSurface()), sessionCallback, backgroundHandler);
            } else if (null != previewReader) {
                cameraDevice.createCaptureSession(Arrays.asList(surface, previewReader.get().getSurface()), sessionCallback, backgroundHandler);
            } else {
                cameraDevice.createCaptureSession(Arrays.asList(surface), sessionCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            Log.e("Camera2", "", e);
        }
    }

    private boolean isCameraOpen() {
        return null != cameraDevice;
    }

    /**
     * Configure auto-focus modes
     */
    public void updateAfMode() {
        // When recording, continuous-video focus is preferred with continuous-picture as fallback;
        // otherwise the two swap. CaptureResults.chooseMode answers the mode from the available AF
        // modes, with AUTO and OFF also passed. Without AF support the mode is OFF. requestBuilder
        // must already exist.
        if (isAutoFocusActive()) {
            final int defaultTemplate;
            final int fallback;

            if (streamConfig.recordingHint) {
                defaultTemplate = CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                fallback = CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
            } else {
                defaultTemplate = CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                fallback = CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
            }

            int mode = CaptureResults.chooseMode(
                characteristicSet, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                defaultTemplate, fallback,
                CameraMetadata.CONTROL_AF_MODE_AUTO,
                CameraMetadata.CONTROL_AF_MODE_OFF
            );

            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, mode);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        }
    }

    /**
     * Configure area for auto-exposure region
     */
    public void updateAeRegions() {
        // Acts only when a request exists and the camera supports at least one AE region; the
        // rectangle covers the whole active array.
        if (null != requestBuilder) {
            if (hasAeRegions(characteristicSet.characteristics)) {
                Rect sensorArraySize = characteristicSet.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                MeteringRectangle rect = new MeteringRectangle(sensorArraySize.left, sensorArraySize.top, sensorArraySize.width(), sensorArraySize.height(), MeteringRectangle.METERING_WEIGHT_DONT_CARE);
                MeteringRectangle[] aeRegions = new MeteringRectangle[]{rect};
                requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
            }
        }
    }

    public void updateFlash() {
        // Skipped until a request exists; startPreviewSession calls this again once one does.
        if (!isCameraOpen() || null == requestBuilder) {
            return;
        }

        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, this.aeMode);
        requestBuilder.set(CaptureRequest.FLASH_MODE, this.flashMode);
    }

    private void applyFpsRangeInternal() {
        if (null != this.requestBuilder) {
            // When no range fits the limit, the range from the template stays.
            Range<Integer> fpsRange = chooseFpsRange();
            if (null != fpsRange) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            }
        }
    }

    /**
     * Scans the camera's ranges and answers the one kept under the limit. With limit 30 and ranges
     * [15,15], [7,30], [30,30], [15,30], the fixed ranges are skipped and [7,30] wins, because
     * [15,30] has the same top but a narrower span. With limit 24 all four are skipped and null is
     * answered.
     */
    private Range<Integer> chooseFpsRange() {
        Range<Integer> range = null;
        int fpsLimit = this.fpsLimit;

        try {
            // Characteristics are read again by cameraId rather than taken from characteristicSet;
            // a failure answers null.
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Range<Integer>[] availableFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (null == availableFpsRanges || availableFpsRanges.length == 0) {
                Log.e("Camera2", "Failed to get FPS ranges.");
                return null;
            }

            for (Range<Integer> candiate : availableFpsRanges) {
                int fpsLower = candiate.getLower();
                int fpsUpper = candiate.getUpper();
                // Bounds with a top above 1000 are read as thousandths, so [15000, 30000] becomes
                // [15, 30].
                if (fpsUpper > 1000) {
                    fpsLower /= 1000;
                    fpsUpper /= 1000;
                }

                boolean skip;
                if (fpsLower == fpsUpper || fpsLower < 0 || fpsUpper > fpsLimit) {
                    skip = true;
                } else {
                    skip = false;
                }

                if (!skip) {
                    // A later candidate replaces the kept range only if its top is at least as
                    // high and its span at least as wide, so the result can depend on the order of
                    // the list.
                    if (range == null
                            || (fpsUpper >= range.getUpper() && fpsUpper - fpsLower >= range.getUpper() - range.getLower())) {
                        range = Range.create(fpsLower, fpsUpper);
                    }
                }
            }

        } catch (Exception ex) {
            Log.e("Camera2", "", ex);
            return null;
        }

        return range;
    }

    /**
     * Update the camera preview.
     */
    private void updateRepeatingRequest() {
        // Uses the wrapper's callback so capture results keep reaching it. Without a session
        // nothing is sent.
        CameraCaptureManager captureWrapper = sessionWrapper;
        if (null != captureWrapper) {
            setRepeatingRequest(captureWrapper.getCaptureCallback());
        }
    }

    private void setRepeatingRequest(CameraCaptureSession.CaptureCallback captureCallback) {
        if (!isCameraOpen()) {
            return;
        }

        if (null == captureSession) {
            return;
        }
        if (null == requestBuilder) {
            return;
        }

        // CONTROL_MODE_AUTO is set on every send, so the separate AE, AF and flash settings above
        // are honoured.
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception ex) {
            Log.e("Camera2", "Failed to start camera preview because it couldn't access camera", ex);
        }
    }

    /**
     * Starts a background thread and its {@link Handler}
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("Camera2");
        backgroundThread.start();
        // The controller is the Handler.Callback, so messages 1 to 3 run in handleMessage on this
        // thread. The same thread runs the image listeners and the camera callbacks.
        backgroundHandler = new Handler(backgroundThread.getLooper(), this);
    }

    /**
     * Stops the background thread and its {@link Handler}
     */
    private void stopBackgroundThread() {
        HandlerThread backgroundThread0 = backgroundThread;
        if (null == backgroundThread0) {
            return;
        }

        // The thread is not joined, so work already running on it may finish after stop returns.
        backgroundThread0.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 store the preview and picture descriptions, and code 3 replaces
        // pendingReceivers with the copy sent by addCameraPreviewReceiver. Other codes answer
        // false and are left to the Handler.
        switch (msg.what) {
            case 0x01:
            case 0x02:
                setDescription(msg.what, (RotatableSize) msg.obj);
                return true;
            case 0x03:
                pendingReceivers = (List<PreviewReceiver>) msg.obj;
                return true;
        }
        return false;
    }

    /**
     * Fetches a still image {@link CaptureRequest.Builder}
     * used for still pictures.
     *
     * @throws CameraAccessException if the request cannot be created
     */
    private CaptureRequest.Builder buildStillRequest() throws CameraAccessException {
        // Answers null when there is no device, picture reader or preview request. Callers reach
        // this through getStillRequest.
        if (null == cameraDevice || null == pictureReader || null == requestBuilder) {
            return null;
        }

        ImageReader pictureReader = this.pictureReader.get();
        if (null == pictureReader) {
            return null;
        }

        Surface surface = pictureReader.getSurface();
        if (null == surface) {
            Log.e("Camera2", "no still capture output surface");
            return null;
        }

        //  Set up still capture request
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        builder.addTarget(surface);

        // A still capture always asks for continuous-picture focus, whatever mode the preview
        // uses.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        // With the torch on, the still request keeps the torch lit with AE ON. Otherwise only the
        // stored AE mode is set, and the flash mode comes from the still template.
        if (flashMode != CaptureRequest.FLASH_MODE_TORCH) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, this.aeMode);
        } else {
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        }

        Rect crop = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (null != crop) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        }

        // 0 keeps the template's quality. Parameter values above 127 wrap negative through the
        // byte cast, so 200 becomes -56 and is not applied.
        if (jpegQuality > 0) {
            builder.set(CaptureRequest.JPEG_QUALITY, jpegQuality);
        }

        return builder;
    }

    private boolean hasAfRegions(CameraCharacteristics characteristics) {
        // Support means the camera reports at least one region of that type.
        Integer max = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return max > 0;
    }

    private boolean hasAeRegions(CameraCharacteristics characteristics) {
        return characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
    }

    /**
     * Posting means the error is handled on callbackHandler's thread rather than inside start or
     * startPreview.
     */
    private void postError(final Exception e) {
        callbackHandler.post(new ErrorReportTask(Camera2Controller.this, e));
    }

    private void reportError(Exception e) {
        // Reached through deliverError; errors arriving this way carry code 1.
        stateListener.onError(Camera2Controller.this, 1, e);
    }

    @Override
    public String toString() {
        return "Camera2";
    }

    // parameter adapter

    public class ParameterSetAdapter implements CaptureParameterSet {
        private ParameterSetAdapter() {
        }

        @Override
        public boolean setParameter(int parameterId, int value) {
            // Id 0 sets the JPEG quality for later pictures. Id 1 sets the frame-rate limit and
            // pushes a newly chosen range into the running preview at once. Unknown ids answer
            // false and change nothing.
            switch (parameterId) {
                case 0:
                    jpegQuality = (byte) value;
                    return true;
                case 1:
                    fpsLimit = value;
                    applyFpsRange(Camera2Controller.this);
                    updatePreviewRequest(Camera2Controller.this);
                    return true;
            }

            return false;
        }
    }


    // inner class

    /**
     * {@link CameraCaptureSession.StateCallback}
     */
    public class SessionCallback extends CameraCaptureSession.StateCallback {
        /**
         * Set by markClosed when this session attempt is abandoned, and read by the dispatch
         * methods.
         */
        private boolean closed;

        private SessionCallback() {
        }

        public void markClosed() {
            this.closed = true;
        }

        private void dispatchConfigured(CameraCaptureSession captureSession) {
            // A session that finishes configuring after its attempt was abandoned is closed at
            // once instead of becoming current.
            if (closed) {
                captureSession.close();
            } else {
                onSessionConfigured(Camera2Controller.this, captureSession);
            }
        }

        /**
         * A failure from an abandoned attempt is not reported.
         */
        private void dispatchConfigureFailed(CameraCaptureSession captureSession) {
            if (closed) {
                return;
            }

            onSessionConfigureFailed(Camera2Controller.this, captureSession);
        }

        /**
         * Forwarded even when closed; handleSessionClosed checks whether the session is still the
         * current one.
         */
        private void dispatchClosed(CameraCaptureSession captureSession) {
            onSessionClosed(Camera2Controller.this, captureSession);
        }

        /**
         * The framework calls these on backgroundHandler, the handler passed at session creation,
         * and each one is re-posted to callbackHandler as a task.
         */
        @Override
        public void onConfigured(CameraCaptureSession captureSession) {
            callbackHandler.post(new SessionConfiguredTask(SessionCallback.this, captureSession));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession captureSession) {
            callbackHandler.post(new SessionConfigureFailedTask(SessionCallback.this, captureSession));
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession captureSession) {
            callbackHandler.post(new SessionClosedTask(SessionCallback.this, captureSession));
        }
    }

    /**
     * {@link CameraDevice.StateCallback}
     */
    public class DeviceCallback extends CameraDevice.StateCallback {
        /**
         * Set by stop through markClosed; it works like the flag in SessionCallback, but for the
         * device.
         */
        private boolean closed;

        private DeviceCallback() {
        }

        public void markClosed() {
            this.closed = true;
        }

        /**
         * A device that opens after stop() marked this callback closed is closed at once. With
         * asyncPreview the close goes on AsyncTask.SERIAL_EXECUTOR.
         */
        private void dispatchOpened(CameraDevice cameraDevice) {
            if (closed) {
                if (asyncPreview) {
                    AsyncTask.SERIAL_EXECUTOR.execute(new DeviceCloseTask(cameraDevice));
                } else {
                    cameraDevice.close();
                }
            } else {
                onDeviceOpened(Camera2Controller.this, cameraDevice);
            }
        }

        /**
         * Errors are always forwarded; reportDeviceError ignores those about a device that is no
         * longer current.
         */
        private void dispatchError(CameraDevice cameraDevice, int i) {
            onDeviceError(Camera2Controller.this, cameraDevice, i);
        }

        /**
         * After stop, a close notice is not forwarded, since stop has already cleared the device.
         */
        private void dispatchClosed(CameraDevice cameraDevice) {
            if (closed) {
                return;
            }
            onDeviceClosed(Camera2Controller.this, cameraDevice);
        }

        private void dispatchDisconnected(CameraDevice cameraDevice) {
            onDeviceDisconnected(Camera2Controller.this, cameraDevice);
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            callbackHandler.post(new DeviceOpenedTask(DeviceCallback.this, cameraDevice));
        }

        /**
         * cameraDevice is cleared on callbackHandler when the posted task runs. From that point
         * isCameraOpen() is false and any later request updates are skipped.
         */
        @Override
        public void onClosed(CameraDevice cameraDevice) {
            callbackHandler.post(new DeviceDisconnectedTask(DeviceCallback.this, cameraDevice));
        }

        /**
         * A disconnect is posted and also logged to the tracker as an event.
         */
        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            callbackHandler.post(new DeviceErrorTask(DeviceCallback.this, cameraDevice));

            tracker.logPlain("CAMERA2_DEVICE_DISCONNECT");
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {

            // Logged before posting, with the error code as tag and the device id, so the record
            // exists even if the posted task never runs.
            TrackingFacade.logFormattedWithTag("CAMERA2_DEVICE", "" + i, "id=%s", cameraDevice.getId());
            Log.e("Camera2", "onError: " + cameraDevice.getId() + " (" + i + ")");

            callbackHandler.post(new DeviceErrorCodeTask(DeviceCallback.this, cameraDevice, i));
        }
    }

    /**
     * Holds sizes and the recording hint set by callers. The values take effect only at the next
     * configureAfterOpen or buildRequest.
     */
    public class StreamConfig implements StreamConfiguration {
        public boolean recordingHint;
        /**
         * Each array is read as [width, height]. While previewSizes is null, configureAfterOpen
         * stops after logging.
         */
        public int[] previewSizes;
        public int[] pictureSizes;

        private StreamConfig() {
        }

        @Override
        public void setPreviewSize(int[] previewSizes) {
            this.previewSizes = previewSizes;
        }

        @Override
        public int[] getPreviewSize() {
            return previewSizes;
        }

        @Override
        public int[] getPictureSize() {
            return pictureSizes;
        }

        @Override
        public void setPictureSize(int[] pictureSizes) {
            this.pictureSizes = pictureSizes;
        }

        @Override
        public void setRecordingHint(boolean recordingHint) {
            this.recordingHint = recordingHint;
        }

        /**
         * Applies changed sizes or a changed hint to an open camera by dropping the session and
         * rebuilding the readers, descriptions and session.
         */
        @Override
        public void reconfigure() {
            closeCaptureSession();
            configureAfterOpen();
        }
    }

    /**
     * These static members let helper classes outside this class reach private state and methods.
     * Each setter answers the value it stored.
     */
    public static byte setJpegQuality(Camera2Controller camera, byte value) {
        camera.jpegQuality = value;
        return value;
    }

    public static MediaEventHandler getCaptureObserver(Camera2Controller camera) {
        return camera.captureObserver;
    }

    public static ImageReaderHolder getPictureReader(Camera2Controller camera) {
        return camera.pictureReader;
    }

    public static RotatableSize getPictureDescription(Camera2Controller camera) {
        return camera.pictureDescription;
    }

    public static int getCaptureCount(Camera2Controller camera) {
        return camera.captureCount;
    }

    public static int setFpsLimit(Camera2Controller camera, int value) {
        camera.fpsLimit = value;
        return value;
    }

    /**
     * Writes the field directly, without the handling done when a device opens or closes.
     */
    public static CameraDevice setCameraDevice(Camera2Controller camera, CameraDevice value) {
        camera.cameraDevice = value;
        return value;
    }

    public static boolean isAsyncPreview(Camera2Controller camera) {
        return camera.asyncPreview;
    }

    public static Handler getCallbackHandler(Camera2Controller camera) {
        return camera.callbackHandler;
    }

    public static AbstractTracker getTracker(Camera2Controller camera) {
        return camera.tracker;
    }

    public static void onSessionConfigured(Camera2Controller camera, CameraCaptureSession param1) {
        camera.handleSessionConfigured(param1);
    }

    public static void onSessionConfigureFailed(Camera2Controller camera, CameraCaptureSession param1) {
        camera.handleSessionConfigureFailed(param1);
    }

    public static void onSessionClosed(Camera2Controller camera, CameraCaptureSession param1) {
        camera.handleSessionClosed(param1);
    }

    public static void onDeviceOpened(Camera2Controller camera, CameraDevice param1) {
        camera.handleDeviceOpened(param1);
    }

    public static void onDeviceClosed(Camera2Controller camera, CameraDevice param1) {
        camera.handleDeviceClosed(param1);
    }

    public static void onDeviceError(Camera2Controller camera, CameraDevice param1, int param2) {
        camera.reportDeviceError(param1, param2);
    }

    public static void onDeviceDisconnected(Camera2Controller camera, CameraDevice param1) {
        camera.stopIfCurrent(param1);
    }

    public static void onPreviewImageAvailable(Camera2Controller camera, ImageReader param1) {
        camera.drainImageReader(param1);
    }

    public static void onCaptureCompleted(Camera2Controller camera, CaptureRequest param1, CaptureResult param2) {
        camera.handleCaptureCompleted(param1, param2);
    }

    public static void onFocusResult(Camera2Controller camera, CameraCaptureSession param1, CaptureRequest param2, CaptureResult param3, CameraController.AutoFocusCallback param4) {
        camera.handleAutoFocusResult(param1, param2, param3, param4);
    }

    public static void onSurfaceReady(Camera2Controller camera, Surface param1) {
        camera.createSessionWithSurface(param1);
    }

    public static void deliverError(Camera2Controller camera, Exception param1) {
        camera.reportError(param1);
    }

    /**
     * The answer may be null. Exceptions from building the request, checked ones included, pass
     * through rethrow unchanged.
     */
    public static CaptureRequest.Builder getStillRequest(Camera2Controller camera) {
        try {
            return camera.buildStillRequest();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // passes a checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so whatever was caught is thrown as it is, checked or not. The throw
        // at the call site only satisfies flow analysis.
        throw (T) thrown;
    }

    public static void resetFocusForward(Camera2Controller camera) {
        camera.resetAutoFocus();
    }

    public static void applyFpsRange(Camera2Controller camera) {
        camera.applyFpsRangeInternal();
    }

    public static void updatePreviewRequest(Camera2Controller camera) {
        camera.updateRepeatingRequest();
    }

    public static void closeSession(Camera2Controller camera) {
        camera.closeCaptureSession();
    }

    public static void setupAfterOpen(Camera2Controller camera) {
        camera.configureAfterOpen();
    }

    /**
     * Entry points into the callbacks' private dispatch methods. The closed flags are checked
     * inside those methods, not here.
     */
    public static void runOpened(DeviceCallback deviceCallback, CameraDevice device) {
        deviceCallback.dispatchOpened(device);
    }

    public static void runDisconnected(DeviceCallback deviceCallback, CameraDevice device) {
        deviceCallback.dispatchDisconnected(device);
    }

    public static void runError(DeviceCallback deviceCallback, CameraDevice device, int error) {
        deviceCallback.dispatchError(device, error);
    }

    public static void runDeviceClosed(DeviceCallback deviceCallback, CameraDevice device) {
        deviceCallback.dispatchClosed(device);
    }

    public static void runConfigured(SessionCallback sessionCallback, CameraCaptureSession captureSession) {
        sessionCallback.dispatchConfigured(captureSession);
    }

    public static void runConfigureFailed(SessionCallback sessionCallback, CameraCaptureSession captureSession) {
        sessionCallback.dispatchConfigureFailed(captureSession);
    }

    public static void runSessionClosed(SessionCallback sessionCallback, CameraCaptureSession captureSession) {
        sessionCallback.dispatchClosed(captureSession);
    }

}
