/*
 * Drives one camera through the Android camera2 API. start() picks a camera by facing, chooses a
 * preview size no larger than 1920x1080, creates a two-image YUV ImageReader and opens the device
 * on a private HandlerThread. Once the device is open and the SurfaceHolder's surface exists,
 * createPreviewSession builds one session that feeds both the display surface and the reader.
 * Device, session and capture callbacks arrive on the camera thread and are re-posted to
 * callbackHandler, where cancelable listener objects let stop() discard late results. Flash, zoom
 * and focus changes are written into the shared requestBuilder and take effect when the repeating
 * request is reissued; preview frames are handed to each PreviewReceiver with reference counting.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CropRect;
import com.taobao.taopai.media.TimestampedRef;
import com.taobao.taopai.ref.PassRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Controller extends BaseCameraController implements SurfaceHolder.Callback {

    /**
     * When set, every method that checks this field hands it the call, named by a signature string
     * with the arguments boxed into an Object array, and skips its own body; when null, the local
     * body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Maps the value stored in facing to the LENS_FACING value to search for. Both entries map a
     * value to itself, and SparseIntArray.get returns 0 for any other key, so an unknown facing
     * searches for lens facing 0, which is LENS_FACING_FRONT.
     */
    private static final SparseIntArray lensFacingMap = new SparseIntArray();

    static {
        lensFacingMap.put(1, 1);
        lensFacingMap.put(0, 0);
    }

    /**
     * Handler supplied by the caller. Every device, session and capture callback, and reportError,
     * is re-posted here, so controller state and mCallback are touched on this handler's thread.
     */
    private Handler callbackHandler;
    /**
     * Each start() creates this thread and stop() quits it. cameraHandler runs on its looper and
     * is passed to openCamera, createCaptureSession, capture, setRepeatingRequest and the
     * ImageReader listener, so all of those callbacks arrive on this thread.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraManager cameraManager;
    /**
     * Non-null while an open is pending. openCameraDevice refuses a second open while it is set,
     * and stop() cancels it so a device that opens late is closed instead of adopted.
     */
    private DeviceStateListener deviceCallback;
    private CameraDevice cameraDevice;
    /**
     * Non-null between createCaptureSession and its configured or failed result; stop() cancels it
     * so a session that configures late is closed.
     */
    private SessionStateListener sessionCallback;
    private CameraCaptureSession captureSession;
    private String cameraId;
    /**
     * True between surfaceCreated and surfaceDestroyed for the current holder;
     * createPreviewSession does nothing while it is false.
     */
    private boolean surfaceReady = false;
    private int sensorOrientation;
    private int facing;

    /**
     * addCameraPreviewReceiver rejects duplicates, so each receiver gets each frame once.
     */
    private List<PreviewReceiver> previewReceivers = new ArrayList<>();
    /**
     * Holds the width at index 0 and the height at index 1. configureSizes chooses it, and the
     * ImageReader, the SurfaceTexture buffer size and the display getters all use it.
     */
    private int[] previewSize = new int[2];
    /**
     * In degrees. getPreviewDisplayWidth and getPreviewDisplayHeight swap the two sizes when it is
     * 90 or 270.
     */
    private int previewRotation = 0;
    /**
     * Current digital zoom factor, where 1 means no crop. zoom() steps it by 0.05 within the range
     * from 1 to the device's maximum digital zoom, and stop() resets it to 1.
     */
    private float zoomLevel = 1f;
    private CameraCharacteristics characteristics;
    /**
     * configureSizes fills it from the preview size, sensor orientation and facing;
     * getPreviewDisplayMatrix copies out its nine values.
     */
    private final Matrix previewMatrix = new Matrix();
    /**
     * Shared by the repeating preview and the one-shot focus capture, and created anew for each
     * session in createPreviewSession. Every flash, focus and zoom change edits it and then
     * reissues the repeating request to take effect.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Set by setDisplayRotation and read only when configureSizes computes previewRotation, so a
     * change reaches the preview on the next start().
     */
    private int displayRotation;
    private SurfaceHolder surfaceHolder;
    private ImageReaderRef imageReaderHolder;
    private boolean flashlightOn;
    /**
     * Selects one of five AE and flash pairs in updateFlashMode; setFlashlight writes only 2
     * (torch) or 0 (off).
     */
    private int flashMode;
    /**
     * Listener of the latest autoFocus request. Replacing it cancels the previous one, so a stale
     * result is not reported.
     */
    private AutoFocusCaptureListener autoFocusListener;

    public Camera2Controller(Context context, CameraDevice2.StateCallback callback, Handler callbackHandler) {
        super(context, callback);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.callbackHandler = callbackHandler;
    }

    // 供内部回调类及外部任务调用的转发方法
    public static CameraDevice2.StateCallback getCallback(Camera2Controller controller) {
        // These static forwarders let the inner listeners and the posted task classes reach the
        // private members and methods of a given controller.
        return controller.mCallback;
    }

    public static void handleSessionConfigured(Camera2Controller controller, CameraCaptureSession session) {
        controller.onSessionConfigured(session);
    }

    public static void handleCaptureResult(Camera2Controller controller, CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult result, CameraDevice2.FocusCallback2 listener) {
        controller.onCaptureResult(session, request, result, listener);
    }

    public static void handleDeviceOpened(Camera2Controller controller, CameraDevice device) {
        controller.onDeviceOpened(device);
    }

    public static void handleDeviceError(Camera2Controller controller, CameraDevice device, int error) {
        controller.onDeviceError(device, error);
    }

    public static Handler getCallbackHandler(Camera2Controller controller) {
        return controller.callbackHandler;
    }

    public static void handleSessionConfigureFailed(Camera2Controller controller, CameraCaptureSession session) {
        // A failed configuration is routed to onSessionClosed, which reports error code 0 with no
        // exception.
        controller.onSessionClosed(session);
    }

    public static void handleDeviceClosed(Camera2Controller controller, CameraDevice device) {
        controller.onDeviceClosed(device);
    }

    public static CameraDevice setCameraDevice(Camera2Controller controller, CameraDevice device) {
        // Returns the device passed in, so a caller can use the assignment as an expression.
        controller.cameraDevice = device;
        return device;
    }

    /**
     * 设置当前的预览Surface的旋转
     */
    @Override
    public void setDisplayRotation(int sensorOffset) {
        // Converts the value through RotationMapper and stores it. Nothing is recomputed here, so
        // the new value reaches previewRotation only in the next configureSizes, which runs inside
        // start().
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayRotation.(I)V", new Object[]{this, new Integer(sensorOffset)});
        } else {
            displayRotation = RotationMapper.getRotationDegrees(sensorOffset);
        }
    }

    /**
     * 打开摄像头
     */
    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }

        // The order matters. The thread must exist before the reader and openCamera receive
        // cameraHandler; selectCamera sets the cameraId and characteristics that configureSizes
        // reads; and the reader needs previewSize. The session is not created here but later, once
        // the device opens and the surface is ready. Any exception is logged and reported to
        // mCallback on callbackHandler.
        try {
            startBackgroundThread();//开启摄像头线程
            // With no camera of the wanted facing, or an access failure, start() returns without
            // opening a device or reporting an error.
            if (!selectCamera())
                return;
            configureSizes();
            setupImageReader();
            openCameraDevice();
            // Receivers get facing, sensor orientation and size right away, before the device has
            // opened.
            notifyPreviewReceivers();
        } catch (Exception e) {
            Log.e("Camera2", "", e);
            reportError(e);
        }
    }

    /**
     * 停止Camera
     */
    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        // Each listener is cancelled before its object is closed. A callback for it that is
        // already queued on callbackHandler is then ignored, or closes the late session or device
        // itself. The session closes before the device, the reader is released, zoom returns to 1
        // and the camera thread quits last; requestBuilder and characteristics are kept.
        if (sessionCallback != null) {
            sessionCallback.cancel();
            sessionCallback = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (deviceCallback != null) {
            deviceCallback.cancel();
            deviceCallback = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReaderHolder != null) {
            imageReaderHolder.release();
            imageReaderHolder = null;
        }
        zoomLevel = 1f;
        stopBackgroundThread();
    }

    /**
     * Receives camera2 device callbacks on the camera thread and posts each one to callbackHandler
     * as a task. The handle methods are the public entry points that run the matching dispatch
     * method there, and each dispatch method consults the closed flag before it touches the
     * controller.
     */
    public class DeviceStateListener extends CameraDevice.StateCallback {
        public static transient volatile IpChange $ipChange;

        private boolean closed;

        private DeviceStateListener() {}

        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            closed = true;
        }

        @Override
        public void onOpened(CameraDevice device) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onOpened.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
                return;
            }

            // Nothing changes on the camera thread; the device is adopted only when the posted
            // task runs.
            callbackHandler.post(new CameraOpenedTask(DeviceStateListener.this, device));
        }

        private void dispatchOpened(CameraDevice device) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
                return;
            }

            // stop() ran after openCamera but before this task, so the device has no owner and is
            // closed here.
            if (closed) {
                device.close();
                return;
            }
            handleDeviceOpened(Camera2Controller.this, device);
        }

        public final void handleOpened(CameraDevice device) {
            dispatchOpened(device);
        }

        @Override
        public void onClosed(CameraDevice device) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClosed.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
                return;
            }
            // Cleared at once on the camera thread, before the posted task runs; onDeviceClosed
            // then checks the device's identity again.
            cameraDevice = null;

            callbackHandler.post(new CameraClosedTask(DeviceStateListener.this, device));
        }

        private void dispatchClosed(CameraDevice device) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
                return;
            }

            // After cancel(), stop() has already dropped the controller's references, so nothing
            // more is done.
            if (closed) {
                return;
            }

            handleDeviceClosed(Camera2Controller.this, device);
        }

        public final void handleClosed(CameraDevice device) {
            dispatchClosed(device);
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onDisconnected.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
                return;
            }
            // Closes and forgets the device without posting anything, so mCallback hears nothing
            // of the disconnect.
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Landroid/hardware/camera2/CameraDevice;I)V", new Object[]{this, device, new Integer(error)});
                return;
            }
            Log.e("Camera2", "onError: " + device.getId() + " (" + error + ")");
            // Logged on the camera thread and handled on callbackHandler. Unlike open and close,
            // dispatchError forwards an error even after cancel().
            callbackHandler.post(new CameraErrorTask(DeviceStateListener.this, device, error));
        }

        private void dispatchError(CameraDevice device, int error) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Landroid/hardware/camera2/CameraDevice;I)V", new Object[]{this, device, new Integer(error)});
                return;
            }
            handleDeviceError(Camera2Controller.this, device, error);
        }

        public final void handleError(CameraDevice device, int error) {
            dispatchError(device, error);
        }
    }

    /**
     * Adopts the device and tries to create the session, which succeeds only if the surface is
     * already ready; otherwise surfaceCreated creates it later. The open is then reported to
     * mCallback.
     */
    private void onDeviceOpened(CameraDevice device) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
            return;
        }
        deviceCallback = null;
        cameraDevice = device;
        createPreviewSession();
        mCallback.onOpened(this);
    }

    private void onDeviceClosed(CameraDevice device) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/hardware/camera2/CameraDevice;)V", new Object[]{this, device});
            return;
        }

        // Forgets the device only if it is still the current one, so a close that arrives for an
        // older device does not clear a newer one.
        if (cameraDevice == device) {
            deviceCallback = null;
            cameraDevice = null;
        }
    }

    private void onDeviceError(CameraDevice device, int error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraDevice;I)V", new Object[]{this, device, new Integer(error)});
            return;
        }
        // Applies the same identity guard; the report carries the camera2 error code and a new
        // Exception with no message.
        if (cameraDevice == device) {
            mCallback.onError(this, error, new Exception());
            cameraDevice = null;
        }
    }


    /**
     * Follows the DeviceStateListener pattern for capture session state: callbacks on the camera
     * thread are posted to callbackHandler, and the dispatch methods there check closed.
     */
    public class SessionStateListener extends CameraCaptureSession.StateCallback {
        public static transient volatile IpChange $ipChange;

        private boolean closed;

        private SessionStateListener() {}

        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            closed = true;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onConfigured.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
                return;
            }

            callbackHandler.post(new SessionReadyTask(SessionStateListener.this, session));
        }

        private void dispatchConfigured(CameraCaptureSession session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
                return;
            }

            // The session was configured after stop() cancelled this listener, so it is closed
            // rather than left open.
            if (closed) {
                session.close();
                return;
            }
            handleSessionConfigured(Camera2Controller.this, session);
        }

        private void dispatchConfigureFailed(CameraCaptureSession session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
                return;
            }

            // A failure after cancel() is dropped silently.
            if (closed) {
                return;
            }
            handleSessionConfigureFailed(Camera2Controller.this, session);
        }

        public final void handleConfigured(CameraCaptureSession session) {
            dispatchConfigured(session);
        }

        public final void handleConfigureFailed(CameraCaptureSession session) {
            dispatchConfigureFailed(session);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onConfigureFailed.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
                return;
            }
            callbackHandler.post(new SessionFailedTask(SessionStateListener.this, session));
        }
    }

    /**
     * Runs on callbackHandler once the session is ready. AF and flash settings are written into
     * the existing builder before the repeating request is built from it; in the reverse order,
     * preview would run without them until the next reissue.
     */
    private void onSessionConfigured(CameraCaptureSession session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
            return;
        }
        sessionCallback = null;
        captureSession = session;
        updateAutoFocusMode();
        updateFlashMode();
        startRepeatingPreview();
        mCallback.onConfigured(this);
        notifyPreviewReceivers();
    }

    private void onSessionClosed(CameraCaptureSession session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/hardware/camera2/CameraCaptureSession;)V", new Object[]{this, session});
            return;
        }
        // Reports error code 0 with a null exception; captureSession keeps its previous value.
        sessionCallback = null;
        mCallback.onError(this, 0, null);
    }

    /**
     * 拍照
     */
    @Override
    public void takePicture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("takePicture.()V", new Object[]{this});
            return;
        }
    }

    /**
     * 设置预览surface
     */
    @Override
    public void addOutputTarget(SurfaceHolder outputTarget) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addOutputTarget.(Landroid/view/SurfaceHolder;)V", new Object[]{this, outputTarget});
            return;
        }

        // Detaches this controller from the previous holder and marks the surface not ready, so
        // the session is built only after the new holder's surfaceCreated.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceReady = false;
        }

        surfaceHolder = outputTarget;
        // The holder must not be null, because addCallback is called on it directly.
        surfaceHolder.addCallback(this);
    }

    /**
     * 设置闪光灯
     */
    @Override
    public void setFlashlight(boolean on) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFlashlight.(Z)V", new Object[]{this, new Boolean(on)});
            return;
        }

        // Setting the same state again is ignored, so repeated toggles do not reissue the
        // repeating request.
        if (flashlightOn == on) {//避免重复设置
            return;
        }

        flashlightOn = on;
        // On selects mode 2, which updateFlashMode maps to AE on with FLASH_MODE_TORCH; off
        // selects mode 0, which is AE on with flash off.
        if (flashlightOn) {
            flashMode = 0x2;
        } else {
            flashMode = 0x0;
        }
        updateFlashMode();
        // Both calls return early when the device or builder is missing. In that case flashMode is
        // kept, and onSessionConfigured applies it to the next session.
        startRepeatingPreview();
    }

    /**
     * 是否支持闪光灯
     */
    @Override
    public boolean hasFlashlight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasFlashlight.()Z", new Object[]{this})).booleanValue();
        }

        // characteristics is set by selectCamera, so this answers false before the first start().
        if (characteristics != null) {
            return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } else {
            return false;
        }
    }

    /**
     * 设置摄像头方向
     */
    @Override
    public void setFacing(int facing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFacing.(I)V", new Object[]{this, new Integer(facing)});
            return;
        }

        // Only a change restarts the camera. When the camera is not open, the value is just stored
        // for the next start().
        if (this.facing == facing) {
            return;
        }

        this.facing = facing;

        // stop() also resets zoom and quits the camera thread, and start() rebuilds the thread.
        // start() catches its own exceptions, so this catch only sees what escapes it.
        if (isCameraOpen()) {
            stop();
            try {
                start();
            } catch (Exception e) {
                Log.e("Camera2", "", e);
            }
        }
    }

    /**
     * 获取摄像头方向
     */
    @Override
    public int getFacing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFacing.()I", new Object[]{this})).intValue();
        }
        return facing;
    }

    /**
     * 缩放
     */
    @Override
    public void zoom(final boolean inOrOut) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("zoom.(Z)V", new Object[]{this, new Boolean(inOrOut)});
            return;
        }

        // Needs an open device, its characteristics and a builder from createPreviewSession.
        if (!isCameraOpen() || characteristics == null || requestBuilder == null) {
            return;
        }
        float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        String maxZoomMessage = "maxZoom = " + maxZoom;
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor == null) {
            return;
        }
        // Moves toward the limit by 0.05 and ends exactly on it. With maxZoom 4 and zoomLevel 3.98
        // the step is 0.02 and the level becomes 4; zooming out from 1.03 steps by 0.03 back to
        // 1.0.
        float ratio;
        if (inOrOut) {
            float diff = maxZoom - zoomLevel;
            ratio = diff <= 0.05f ? maxZoom - zoomLevel : 0.05f;
            zoomLevel += ratio;
        } else {
            if (zoomLevel - 0.05f < 1.0f) {
                ratio = zoomLevel - 1.0f;
            } else {
                ratio = 0.05f;
            }
            zoomLevel -= ratio;
        }

        // The crop keeps 1/zoomLevel of each sensor side, centred. Example: an active array of
        // 4000x3000 at zoomLevel 1.05 gives a ratio of about 0.952, cropW = 4000 - 3810 = 190 and
        // cropH = 3000 - 2857 = 143, so the region is (95, 71, 3905, 2929). Halving an odd crop
        // with integer division leaves one extra pixel in the region.
        ratio = 1f / zoomLevel;
        int cropW = sensor.width() - Math.round((float) sensor.width() * ratio);
        int cropH = sensor.height() - Math.round((float) sensor.height() * ratio);
        Rect zoom = new Rect(cropW / 2, cropH / 2, sensor.width() - cropW / 2, sensor.height() - cropH / 2);
        String zoomMessage = "ZOOM = " + zoom;
        // The crop takes effect only when the repeating request is rebuilt from the builder on the
        // next line.
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
        startRepeatingPreview();
    }

    /**
     * 自动对焦
     */
    @Override
    public void autoFocus(float centerX, float centerY, float size, CameraDevice2.FocusCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("autoFocus.(FFFLtb/eda$a;)V", new Object[]{this, new Float(centerX), new Float(centerY), new Float(size), callback});
            return;
        }

        // Without a device and a session, nothing happens and the callback is never called.
        if (!isCameraOpen() || captureSession == null) {
            return;
        }
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // centerX is scaled by the sensor height and gives the top edge; centerY is scaled by the
        // sensor width and gives the left edge. The region is a fixed 300x300 with weight 1000,
        // and its lower edges are clamped at 0. Example: 4000x3000 with centerX 0.5 and centerY
        // 0.25 gives left 850 and top 1350.
        int centerXInt = (int) (sensor.height() * centerX);
        int centerYInt = (int) (sensor.width() * centerY);
        int left = Math.max(centerYInt - 150, 0);
        int top = Math.max(centerXInt - 150, 0);
        int width = 300;
        int height = 300;
        int weight = 1000;
        MeteringRectangle[] rectangles = new MeteringRectangle[]{new MeteringRectangle(left, top, width, height, weight)};

        // AF is switched to AUTO mode so the trigger runs a single scan.
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

        // Regions are set only for the routines for which the device reports at least one region.
        if (this.supportsAeRegions(characteristics)) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, rectangles);
        }
        if (this.supportsAfRegions(characteristics)) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles);
        }

        // Both triggers are meant for the one-shot capture below.
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        // The previous request's listener is cancelled, so only the newest focus request reports.
        if (autoFocusListener != null) {
            autoFocusListener.cancel();
            autoFocusListener = null;
        }
        autoFocusListener = new AutoFocusCaptureListener(callback);

        try {
            captureSession.capture(requestBuilder.build(), autoFocusListener, cameraHandler);
        } catch (CameraAccessException e) {
            Log.e("Camera2", "", e);
        }
        // Reset after the one-shot request is built, so later repeating requests from the shared
        // builder do not restart precapture. AF_TRIGGER stays START until onCaptureResult replaces
        // it.
        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    }

    /**
     * Reports the completion of one autoFocus capture. onCaptureCompleted arrives on the camera
     * thread and is posted to callbackHandler, where dispatchResult drops it if a newer autoFocus
     * has called cancel().
     */
    public class AutoFocusCaptureListener extends CameraCaptureSession.CaptureCallback {
        public static transient volatile IpChange $ipChange;

        private final CameraDevice2.FocusCallback2 listener;
        private boolean cancelled;

        public AutoFocusCaptureListener(CameraDevice2.FocusCallback2 listener) {
            this.listener = listener;
        }


        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            cancelled = true;
        }

        private void dispatchResult(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Landroid/hardware/camera2/CameraCaptureSession;Landroid/hardware/camera2/CaptureRequest;Landroid/hardware/camera2/TotalCaptureResult;)V", new Object[]{this, session, request, result});
                return;
            }
            if (cancelled) {
                return;
            }

            handleCaptureResult(Camera2Controller.this, session, request, result, listener);
        }

        public final void handleCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            dispatchResult(session, request, result);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCaptureCompleted.(Landroid/hardware/camera2/CameraCaptureSession;Landroid/hardware/camera2/CaptureRequest;Landroid/hardware/camera2/TotalCaptureResult;)V", new Object[]{this, session, request, result});
                return;
            }

            callbackHandler.post(new CaptureCompletedTask(AutoFocusCaptureListener.this, session, request, result));
        }
    }


    private void onCaptureResult(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result, CameraDevice2.FocusCallback2 listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraCaptureSession;Landroid/hardware/camera2/CaptureRequest;Landroid/hardware/camera2/TotalCaptureResult;Ltb/eda$a;)V", new Object[]{this, session, request, result, listener});
            return;
        }

        // Reports true to the callback, whatever AF state the result holds.
        listener.onAutoFocusComplete(true, this);
        // Acts only if this session is still current: the trigger is cancelled, AF goes back to
        // continuous video or off, and the repeating preview is reissued from the builder.
        if (captureSession == session) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            updateAutoFocusMode();
            startRepeatingPreview();
        }
    }

    /**
     * 是否支持前置摄像头
     */
    @Override
    public boolean hasFrontFacingCamera() {
        boolean support = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasFrontFacingCamera.()Z", new Object[]{this})).booleanValue();
        }

        // Scans the camera ids for LENS_FACING_FRONT and stops at the first match. An id without a
        // LENS_FACING value ends the scan with false; an exception is logged, and the method
        // returns whatever was found before it.
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0)
                return false;
            for (String cameraId : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null)
                    return false;
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    support = true;
                    break;
                }
            }
        } catch (Throwable throwable) {
            Log.e("Camera2", "", throwable);
        }
        return support;
    }

    /**
     * 是否支持自动对焦
     */
    @Override
    public boolean isAutoFocusActive() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAutoFocusActive.()Z", new Object[]{this})).booleanValue();
        }

        // False before any camera is selected. Otherwise true unless the device lists no AF modes,
        // or lists only CONTROL_AF_MODE_OFF: modes {0} give false, while {0, 1} give true.
        if (characteristics == null) {
            return false;
        } else {
            int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            return modes == null || modes.length == 0 || modes.length == 1 && modes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF ? false : true;
        }
    }


    /**
     * 获取视频矩阵
     */
    @Override
    public float[] getPreviewDisplayMatrix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (float[]) ipChange.ipc$dispatch("getPreviewDisplayMatrix.()[F", new Object[]{this});
        }

        // Fills a new array on each call, so callers get a copy of the values in Matrix.getValues
        // order.
        float[] outputValues = new float[9];
        previewMatrix.getValues(outputValues);
        return outputValues;
    }

    /**
     * 预览数据是否镜像
     */
    @Override
    public boolean isPreviewDataMirrored() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPreviewDataMirrored.()Z", new Object[]{this})).booleanValue();
        }

        // Facing 0 selects the front lens through lensFacingMap, and its frames are reported as
        // mirrored.
        return facing == 0;
    }

    /**
     * 获取Preview Size的宽
     */
    @Override
    public int getPreviewBufferWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPreviewBufferWidth.()I", new Object[]{this})).intValue();
        }

        // Stays 0 until configureSizes runs, because the array starts as {0, 0}.
        return previewSize[0];
    }

    /**
     * 获取Preview Size的高
     */
    @Override
    public int getPreviewBufferHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPreviewBufferHeight.()I", new Object[]{this})).intValue();
        }

        return previewSize[1];
    }

    /**
     * 获取预览旋转角度
     *
     * @return 旋转角度
     */
    @Override
    public int getPreviewDisplayRotation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPreviewDisplayRotation.()I", new Object[]{this})).intValue();
        }
        return previewRotation;
    }

    /**
     * 获取预览显示宽度
     */
    @Override
    public int getPreviewDisplayWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPreviewDisplayWidth.()I", new Object[]{this})).intValue();
        }

        // Swaps width and height for quarter turns: a 1280x720 buffer with previewRotation 90
        // displays 720 wide and 1280 tall.
        switch (previewRotation) {
            case 90:
            case 270:
                return previewSize[1];
            default:
                return previewSize[0];
        }
    }

    /**
     * 获取预览显示高度
     */
    @Override
    public int getPreviewDisplayHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPreviewDisplayHeight.()I", new Object[]{this})).intValue();
        }

        switch (previewRotation) {
            case 90:
            case 270:
                return previewSize[0];
            default:
                return previewSize[1];
        }
    }

    /**
     * 添加预览回调接口
     */
    @Override
    public void addCameraPreviewReceiver(PreviewReceiver receiver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addCameraPreviewReceiver.(Ltb/edc;)V", new Object[]{this, receiver});
            return;
        }
        // The check uses equals().
        if (!previewReceivers.contains(receiver)) {
            previewReceivers.add(receiver);
        }
    }

    /**
     * 向预览接收者传递摄像头方向、传感器角度和预览大小
     */
    private void notifyPreviewReceivers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // The CropRect fields carry non-geometric values: top holds facing, left holds the sensor
        // orientation, right the preview width and bottom the preview height. Receivers must read
        // the fields with these meanings.
        CropRect previewCropRect = new CropRect();
        previewCropRect.top = this.facing;
        previewCropRect.left = this.sensorOrientation;
        previewCropRect.right = previewSize[0];
        previewCropRect.bottom = previewSize[1];

        for (PreviewReceiver receiver : previewReceivers) {
            receiver.onFrame(previewCropRect);
        }
    }

    /**
     * 增添拍照回调接口
     */
    @Override
    public void addPictureReceiver(PictureReceiver receiver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addPictureReceiver.(Ltb/edb;)V", new Object[]{this, receiver});
            return;
        }
    }

    /**
     * SurfaceHolder创建完成后，即surface可用
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }

        // The session needs both this surface and an open device, and whichever arrives second
        // builds it.
        surfaceReady = true;
        createPreviewSession();
    }

    /**
     * SurfaceHolder内容或大小发生变化后
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, new Integer(format), new Integer(width), new Integer(height)});
            return;
        }

        String message = "surfaceChanged  width = " + width + "  height = " + height;
        // Only resends the preview description; the session is not rebuilt for a new size.
        notifyPreviewReceivers();
    }

    /**
     * SurfaceHolder销毁前
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }
        // The running session stays open; only later createPreviewSession calls are blocked.
        surfaceReady = false;
    }

    /**
     * Takes over one reference to the frame. Each receiver gets its own added reference, then the
     * caller's reference is released: with two receivers the count goes up by two and down by one,
     * so each receiver must release the reference it got.
     */
    private void dispatchFrame(@PassRef TimestampedRef<Image> image) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/az;)V", new Object[]{this, image});
            return;
        }

        for (PreviewReceiver listener : previewReceivers) {
            image.addRef();
            listener.onFrameRef(image);
        }
        image.release();
    }

    /**
     * Surface数据来临监听事件
     */
    private void drainImages(ImageReader reader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/media/ImageReader;)V", new Object[]{this, reader});
            return;
        }
        // Reads from imageReaderHolder until acquireImage returns null or throws, so every image
        // buffered at that moment is handed on. An exception is logged and ends the loop the same
        // way null does.
        TimestampedRef<Image> image;
        while (true) {
            try {
                image = imageReaderHolder.acquireImage();
            } catch (Exception exception) {
                Log.e("Camera2", "", exception);
                image = null;
            }

            if (image == null) {
                break;
            }

            dispatchFrame(image);
        }
    }

    /**
     * 选择设备，通过CameraCharacteristics记录设备信息，通过String值记录ID
     */
    private boolean selectCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }

        try {
            // Picks the first camera, in getCameraIdList order, whose LENS_FACING equals the
            // mapped facing, and stores its id and characteristics for the later steps. It returns
            // false for no cameras, for a missing LENS_FACING on an id checked before a match, for
            // no match, or for any exception.
            int requiredFacing = lensFacingMap.get(facing);
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0)
                return false;
            for (String cameraId : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null)
                    return false;
                if (lensFacing == requiredFacing) {
                    this.cameraId = cameraId;
                    this.characteristics = characteristics;
                    return true;
                }
            }
            return false;
        } catch (Throwable throwable) {
            Log.e("Camera2", "", throwable);
        }
        return false;
    }

    /**
     * 配置预览大小，设备方向等信息
     */
    private void configureSizes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // Without a stream configuration map the method returns early, and previewSize,
        // sensorOrientation, previewRotation and the matrix keep their previous values.
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return;
        }

        List<int[]> sizes = new ArrayList<>();
        // Only SurfaceTexture output sizes within 1920x1080 in both dimensions are offered, and
        // mVideoStrategy picks the preview size from them.
        for (Size outputSize : map.getOutputSizes(SurfaceTexture.class)) {
            final int width = outputSize.getWidth();
            final int height = outputSize.getHeight();
            if (width <= 1920 && height <= 1080) {
                sizes.add(new int[]{width, height});
            }
        }

        previewSize = mVideoStrategy.computeFrameIndices(sizes.toArray(new int[sizes.size()][2]));
        // The rotation and matrix depend on previewSize, facing and displayRotation, so they must
        // come after the size choice.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        previewRotation = OrientationUtils.getDisplayRotation(sensorOrientation, facing, displayRotation);
        OrientationUtils.applyInverseMatrix(previewMatrix, previewSize[0], previewSize[1], sensorOrientation, facing, 0);

        characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
    }

    /***
     * 初始化ImageReader
     */
    private void setupImageReader() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        // Any reader from a previous start is released first, so only one is held at a time.
        if (imageReaderHolder != null) {
            imageReaderHolder.release();
            imageReaderHolder = null;
        }

        // Sized to previewSize in YUV_420_888, holding at most two images at once; drainImages
        // empties it.
        ImageReader reader = ImageReader.newInstance(previewSize[0], previewSize[1], ImageFormat.YUV_420_888, 2);
        // The listener runs on the camera thread, so frames are dispatched to receivers there
        // rather than on callbackHandler.
        reader.setOnImageAvailableListener(new ImageAvailableListener(this), cameraHandler);
        imageReaderHolder = new ImageReaderRef(reader);
    }

    private void openCameraDevice() throws Exception, SecurityException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // An open is already pending.
        if (deviceCallback != null) {
            return;
        }

        // Missing CAMERA permission is reported asynchronously as a CameraAccessException with
        // CAMERA_DISABLED. deviceCallback stays null, so a later start can try again.
        if (!hasCameraPermission()) {
            reportError(new CameraAccessException(CameraAccessException.CAMERA_DISABLED));
            return;
        }
        deviceCallback = new DeviceStateListener();
        // Device callbacks come back on the camera thread through deviceCallback.
        cameraManager.openCamera(cameraId, deviceCallback, cameraHandler);
    }

    private boolean hasCameraPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }

        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void createPreviewSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Called from onDeviceOpened and from surfaceCreated. It goes on only when both have
        // happened and the reader, the holder and the permission are present.
        if (!isCameraOpen() || imageReaderHolder == null)
            return;

        //　检查预览Surface是否已经创建,以及是否具有相机权限
        if (!surfaceReady || surfaceHolder == null || !hasCameraPermission())
            return;
        Surface surface;
        // A SurfaceTextureHolder supplies a texture whose default buffer size is set to
        // previewSize, so its buffers match the chosen size; a missing texture aborts the session.
        if (surfaceHolder instanceof SurfaceTextureHolder) {
            SurfaceTexture texture = ((SurfaceTextureHolder) surfaceHolder).getSurfaceTexture();
            if (texture == null) {
                LogUtils2.logDebug("Camera2", "texture is null");
                return;
            }
            texture.setDefaultBufferSize(previewSize[0], previewSize[1]);
            surface = new Surface(texture);
        } else {
            surface = surfaceHolder.getSurface();
        }

        try {
            // A new builder replaces the old one. onSessionConfigured then writes flash and AF
            // into it from flashMode and the characteristics.
            requestBuilder = cameraDevice
                    .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Each request from this builder feeds both the display surface and the ImageReader,
            // and the session is created with exactly these two surfaces.
            requestBuilder.addTarget(surface);
            requestBuilder.addTarget(imageReaderHolder.get().getSurface());
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, 1600);
            // Kept so stop() can cancel it before the session reports back.
            sessionCallback = new SessionStateListener();
            cameraDevice
                    .createCaptureSession(
                            Arrays.asList(surface, imageReaderHolder.get().getSurface()),
                            sessionCallback, cameraHandler);
        } catch (Exception e) {
            Log.e("Camera2", "", e);
            reportError(e);
        }
    }

    /**
     * 相机是否打开
     */
    private boolean isCameraOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        // Non-null from onDeviceOpened until stop(), a close, a disconnect or a matching error
        // clears it.
        return !(cameraDevice == null);
    }

    public void updateAutoFocusMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Needs requestBuilder to be set, and the two callers in this class run only after
        // createPreviewSession has built it. AF is continuous video when any mode other than OFF
        // exists, and off otherwise.
        if (isAutoFocusActive()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
        }

    }

    public void updateFlashMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (!isCameraOpen() || requestBuilder == null)
            return;
        // Modes 0 to 4 set the AE mode and the flash mode together. Torch needs AE on plus
        // FLASH_MODE_TORCH; the always-flash and auto-flash AE modes keep FLASH_MODE off and leave
        // firing the flash to AE. Any other value leaves the builder unchanged.
        switch (flashMode) {
            case 0x0:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 0x1:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 0x2:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case 0x3:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 0x4:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            default:
                break;
        }
    }

    private void startRepeatingPreview() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        startRepeating(null);
    }

    private void startRepeating(CameraCaptureSession.CaptureCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraCaptureSession$CaptureCallback;)V", new Object[]{this, callback});
            return;
        }

        // build() takes a snapshot of the builder, so later edits need another call; the new
        // repeating request replaces the previous one. CONTROL_MODE is set to AUTO on every call,
        // and failures are only logged.
        if (!isCameraOpen() || captureSession == null || requestBuilder == null)
            return;
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), callback, cameraHandler);
        } catch (CameraAccessException exception) {
            Log.e("Camera2", "Failed to start camera preview because it couldn't access camera", exception);
        }
    }

    /**
     * 打开相机线程
     */
    private void startBackgroundThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        // Each call starts a new thread and replaces the references to any previous one.
        cameraThread = new HandlerThread("Camera2");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    private void stopBackgroundThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }

        if (cameraThread == null)
            return;
        // quitSafely lets messages that are already due run before the looper ends, and the
        // handler is nulled so later code cannot post to it.
        cameraThread.quitSafely();
        cameraThread = null;
        cameraHandler = null;
    }

    private boolean supportsAfRegions(CameraCharacteristics characteristics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/hardware/camera2/CameraCharacteristics;)Z", new Object[]{this, characteristics})).booleanValue();
        }

        // A max-region count of 0 means the routine takes no regions, and autoFocus then leaves
        // its regions unset.
        return characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0;
    }

    private boolean supportsAeRegions(CameraCharacteristics characteristics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/hardware/camera2/CameraCharacteristics;)Z", new Object[]{this, characteristics})).booleanValue();
        }

        return characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
    }


    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

        return "Camera2";
    }

    private void reportError(Exception exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)V", new Object[]{this, exception});
            return;
        }

        // Always delivered on callbackHandler with error code 1 and the original exception, even
        // when called from the camera thread or from start().
        callbackHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                getCallback(Camera2Controller.this).onError(Camera2Controller.this, 1, exception);
            }
        });
    }

    public final void onImageAvailable(ImageReader reader) {
        // Entry point that drains every image currently buffered in the reader.
        drainImages(reader);
    }

}
