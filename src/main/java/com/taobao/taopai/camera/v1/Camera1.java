/*
 * Drives one camera through the legacy android.hardware.Camera API for the CameraController
 * interface. It picks a camera index, opens that device asynchronously, builds a capture request
 * from the device's parameter snapshot, and opens a preview session once a SurfaceHolder reports
 * its surface. Each of the two asynchronous stages is tracked by a loader object: DeviceLoader for
 * the device, then SessionLoader for the session. Their callbacks arrive on mCallbackHandler and
 * are released or ignored once the loader is cancelled or replaced. The shared fields device,
 * chara, requestBuilder and session, together with the flags started, hasPreviewSurface,
 * sessionActive and previewStarted, decide whether a step proceeds; a step whose precondition is
 * missing simply returns and is retried by a later event such as surfaceCreated, onDeviceOpened or
 * onDeviceClosed. Most methods first hand the call to $ipChange when that hook is set and then
 * skip their own body.
 */
package com.taobao.taopai.camera.v1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.support.v4.math.MathUtils;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.taopai.media.RotatableSize;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.android.camera.CaptureParameterSet;
import com.taobao.tixel.api.android.camera.PreviewReceiver;
import com.taobao.tixel.api.media.MediaEventHandler;

import java.util.ArrayList;
import java.util.List;

import app.media.AbstractCameraClient;
import app.media.ArrayUtil;
import app.media.CaptureUtils;
import app.media.LogFacade;
import app.media.RotationUtils;

/**
 * Camera client backed by the legacy {@link android.hardware.Camera} API.
 * <p>
 * Device and session results are delivered through loader objects; a loader that has been
 * cancelled ignores or releases the results it receives.
 */
public class Camera1 extends AbstractCameraClient implements SurfaceHolder.Callback {
    /**
     * When this hook is non-null, a method passes its signature string and its boxed arguments to
     * ipc$dispatch and returns that result instead of running the code below.
     */
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "Camera1";
    /**
     * Index passed to CameraManager2. At -1 no camera has been chosen, so hasPossibleCamera is
     * false and doStart does nothing until setFacing picks an index in [0, getCameraCount()).
     */
    private int id = -1;
    /**
     * Holder set by addOutputTarget; doStartSession hands it to openSession as the preview target.
     */
    private SurfaceHolder mHolder;
    private final CameraManager2 mManager = new CameraManager2();
    private MediaEventHandler pictureCaptureObserver;
    /**
     * Receivers handed to openSession and to device.setPreviewSizes; the add and set paths keep
     * null and duplicate entries out.
     */
    private List<PreviewReceiver> previewCaptureObservers = new ArrayList<PreviewReceiver>();
    /**
     * Set by the first onSessionActive of a session and cleared by doStopSession, so
     * callback.onPreviewStart fires once per session.
     */
    private boolean previewStarted;
    /**
     * False from each session.configure call until SessionLoader.onConfigured; zoom pushes its
     * change to the session only while this is true.
     */
    private boolean sessionActive;
    /**
     * Caller intent set by start and stop. doStart checks it, so the automatic restart after a
     * device closes happens only while started.
     */
    private boolean started;
    /**
     * Upper preview frame rate in frames per second; getOptimalFpsRange multiplies it by 1000, and
     * CaptureParameters selector 1 changes it.
     */
    private int mMaxPreviewFps = 30;
    /**
     * Replaced by a new object on every doConfigureRequest rather than mutated, so a reference
     * obtained earlier keeps the older values.
     */
    private RotatableSize configuredPreviewImageDesc = new RotatableSize();
    private RotatableSize configuredPictureImageDesc = new RotatableSize();
    private final CaptureParameters captureParameterSet = new CaptureParameters();
    private final StreamConfiguration streamConfiguration = new StreamConfiguration();
    /**
     * Handler on which device-open and session-open callbacks are delivered.
     */
    private Handler mCallbackHandler;
    private final CameraController.Callback callback;
    /**
     * True between surfaceCreated and surfaceDestroyed, and cleared when the holder is replaced;
     * doStartSession waits while it is false.
     */
    private boolean hasPreviewSurface;
    /**
     * Set only in onDeviceOpened and cleared only in onDeviceClosed for the same instance, so it
     * stays non-null after doStop until the released device reports that it closed.
     */
    private CameraDevice2 device;
    /**
     * Pending open, non-null from doStart until the open succeeds, fails or is cancelled. doStop
     * cancels it but leaves the field set, so doStart opens nothing new until a callback from this
     * loader clears it.
     */
    private DeviceLoader deviceLoader;
    /**
     * Characteristics of the open camera, read by doConfigureRequest, getMaxZoom and
     * calculateFocusArea; null while no device is open.
     */
    private CameraCharacteristics2 chara;
    /**
     * Set by onSessionConfigured and cleared by doStopSession; most settings calls return early
     * while it is null.
     */
    private CameraCaptureSession2 session;
    /**
     * Stays assigned for the whole life of the session, not only while it opens, so doStartSession
     * opens at most one session until doStopSession clears it.
     */
    private SessionLoader sessionLoader;
    /**
     * Mutable request seeded from device.getParamsSnapshot, and build() yields what is sent to the
     * session. In this class getRotation/setRotation carry the zoom level, setExposureCompensation
     * carries the flash mode and setSensorOrientation carries the focus mode.
     */
    private CameraSettings.Builder requestBuilder;
    /**
     * Rewritten by CaptureUtils.applyOrientationMatrix on each doConfigureRequest from the preview
     * size, sensor orientation, facing and display rotation.
     */
    private final Matrix previewDisplayMatrix = new Matrix();
    /**
     * Display rotation in degrees from RotationUtils.getDegrees, used by the next
     * doConfigureRequest and by calculateFocusArea.
     */
    private int displayRotation;
    /**
     * Bit flags, of which only bit 8 is read here: it marks tunnel mode, which forces the
     * recording hint off in doConfigureRequest.
     */
    private final int mPolicySet;

    /**
     * Only stores its arguments; nothing opens until start is called and a valid camera index has
     * been chosen.
     */
    public Camera1(CameraController.Callback callback, Handler handler, int policySet) {
        this.callback = callback;
        this.mCallbackHandler = handler;
        this.mPolicySet = policySet;
	}

    @Override
    public void start() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("start.()V", new Object[]{ this });
		} else {
            // Must be set before doStart, which returns while started is false.
            started = true;
            doStart();
        }
    }

    @Override
    public void stop() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("stop.()V", new Object[]{ this });
		} else {

            // Clearing started first means that when the released device later reports closing,
            // the doStart in onDeviceClosed does not reopen it.
            started = false;
            doStop();
        }
    }

    public void startPreview() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("startPreview.()V", new Object[]{ this });
		}
    }

    public void stopPreview() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("stopPreview.()V", new Object[]{ this });
		}
    }

    @Override
    public void takePicture() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("takePicture.()V", new Object[]{ this });
		} else if (null == session) {
            LogFacade.error(TAG, "no active session");
            return;
        } else {
            // Writes 0 through setDisplayHeight and sends the built request to
            // session.updateOrientation; the int overload writes the caller's value instead.
            // Without a session it only logs an error.
            requestBuilder.setDisplayHeight(0);
            session.updateOrientation(requestBuilder.build());

            TLog.logi(TAG, "Camera takePicture");
        }
    }

    public void takePicture(int i) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("takePicture.(I)V", new Object[]{ this, new Integer(i) });
		} else if (null == session) {
            LogFacade.error(TAG, "no active session");
            return;
        } else {
            requestBuilder.setDisplayHeight(i);
            session.updateOrientation(requestBuilder.build());

            TLog.logi(TAG, "Camera takePicture");
        }
    }

    @Override
    public void addOutputTarget(SurfaceHolder holder) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("addOutputTarget.(Landroid/view/SurfaceHolder;)V", new Object[]{ this, holder });
		} else {

            // Detaches this from the old holder so its surface events stop arriving.
            // hasPreviewSurface is cleared because the new holder's surface counts only once
            // surfaceCreated fires.
            if (null != mHolder) {
                mHolder.removeCallback(this);

                hasPreviewSurface = false;
            }

            mHolder = holder;

            // A null holder is accepted and leaves no preview target, so doStartSession keeps
            // waiting.
            if (null != mHolder) {
                mHolder.addCallback(this);
            }
        }
    }

    @Override
    public CaptureParameterSet getCaptureParameterSetAdapter() {
		IpChange change = $ipChange;
		if (change != null) {
			return (CaptureParameterSet) change.ipc$dispatch("getCaptureParameterSetAdapter.()Lcom/taobao/tixel/api/android/camera/CaptureParameterSet;", new Object[]{ this });
		} else {

            // Always returns the single inner instance, whose setParameter edits this camera's
            // requestBuilder.
            return captureParameterSet;
        }
    }

    @Override
    public void setFlashlight(boolean value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setFlashlight.(Z)V", new Object[]{ this, new Boolean(value) });
		} else if (null == session) {

            return;
        } else {

            // Assumes device is non-null whenever session is non-null, which holds because a
            // session only comes from device.openSession.
            final int[] flashModes = device.getConfig().flashModes;

            int mode = 0;

            // Off always means mode 0. On passes the candidates 2, 5, 3, 0 and the device's flash
            // modes to CaptureUtils.firstSupported; getFlashlight treats 2, 3 and 5 as on, so a
            // result of 0 reads back as off.
            if (value) {
                mode = CaptureUtils.firstSupported(flashModes, 2, 5, 3, 0);
            }

            // The flash mode is stored through setExposureCompensation, which is where
            // getFlashlight reads it back.
            requestBuilder.setExposureCompensation(mode);

            doUpdateSession();
        }
    }

    @Override
    public void setFlashlight(int orientation, int value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setFlashlight.(II)V", new Object[]{ this, new Integer(orientation), new Integer(value) });
		} else if (null == session) {

            return;
        } else {

            final int[] flashModes = device.getConfig().flashModes;

            int mode = 0;

            // Orientation values 2, 3 and 4 each select their own candidate list. Any other
            // orientation turns the flash on only when value is 2; for example, orientation 1 with
            // value 1 leaves mode 0.
            switch (orientation) {
                case 2:
                    mode = CaptureUtils.firstSupported(flashModes, 4, 5, 3, 2, 0);
                    break;
                case 3:
                    mode = CaptureUtils.firstSupported(flashModes, 3, 2, 5, 4, 0);
                    break;
                case 4:
                    mode = CaptureUtils.firstSupported(flashModes, 5, 4, 3, 2, 0);
                    break;
                default:
                    if (value == 2) {
                        mode = CaptureUtils.firstSupported(flashModes, 2, 3, 5, 4, 0);
                    }
            }

            requestBuilder.setExposureCompensation(mode);

            doUpdateSession();
        }
    }

    public boolean getFlashlight() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("getFlashlight.()Z", new Object[]{ this });
		} else if (null == requestBuilder) {
            return false;
        } else {
            final int mode = requestBuilder.getExposureCompensation();

            return mode == 2
                || mode == 3
                || mode == 5
                ;
        }
    }

    @Override
    public void setFacing(int value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setFacing.(I)V", new Object[]{ this, new Integer(value) });
		} else {

            // Starts from the current index, so when no camera matches, setCamera sees the same id
            // and does nothing.
            int target = id;

            // The loop never breaks, so when several cameras share the requested facing the
            // highest index wins; cameras whose lookup throws are skipped.
            for (int i = 0, count = mManager.getCameraCount(); i < count; ++i) {
                CameraCharacteristics2 config = null;

                try {
                    config = mManager.getDevice(i);
                } catch (Exception ex) {
                    LogFacade.error(TAG, "camera service may have died", ex);
                    continue;
                }

                if (config.facing == value) {
                    target = i;
                }
            }

            setCamera(target);
        }
    }

    @Override
    public int getFacing() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getFacing.()I", new Object[]{ this })).intValue();
		} else if (!hasPossibleCamera()) {
            LogFacade.warn(TAG, "invalid camera id: %d", id);
            return 0;
        } else {
            CameraCharacteristics2 config = null;

            try {
                config = mManager.getDevice(id);
            } catch (Exception ex) {
                LogFacade.error(TAG, "camera service may have died", ex);
                return 0;
            }

            return config.facing;
        }
    }

    @Override
    public void zoom(boolean value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("zoom.(Z)V", new Object[]{ this, new Boolean(value) });
		} else if (false == isPreviewStarted()) {

            return;
        } else {

            // Each call moves one zoom step. The result is clamped to [0, getMaxZoom()]: at level
            // 0, zooming out gives -1, which clamps to 0. Nothing happens before preview has
            // started.
            final int delta = value ? 1 : -1;

            final int amount = MathUtils.clamp(requestBuilder.getRotation() + delta, 0, getMaxZoom());

            requestBuilder.setRotation(amount);

            // While a reconfigure is in flight the new level is only stored in requestBuilder and
            // goes out with the next configure.
            if (isSessionActive()) {
                doUpdateSession();
            }
        }
    }

    @Override
    public void autoFocus(float touchX, float touchY, float touchW, CameraController.AutoFocusCallback callback) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("autoFocus.(FFFLcom/taobao/tixel/api/android/camera/a$a;)V", new Object[]{ this, new Float(touchX), new Float(touchY), new Float(touchW), callback });
		} else if (null == chara) {
            callback.onAutoFocus(false, this);
            return;
        } else {

            // Passes a weight of 1000, the largest weight Camera.Area accepts, for the single
            // focus area.
            autoFocus(calculateFocusArea(touchX, touchY, touchW), 1000, callback);
        }
    }

    @Override
    public boolean hasFrontFacingCamera() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("hasFrontFacingCamera.()Z", new Object[]{ this });
		} else {

            // Returns true on the first camera with facing 0. Lookups that throw are skipped, and
            // with no cameras the result is false.
            for (int i = 0, count = mManager.getCameraCount(); i < count; ++i) {
                CameraCharacteristics2 config = null;

                try {
                    config = mManager.getDevice(i);
                } catch (Exception ex) {
                    LogFacade.error(TAG, "camera service may have died", ex);
                    continue;
                }

                // 0 is the front facing lens
                if (config.facing == 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isAutoFocusActive() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isAutoFocusActive.()Z", new Object[]{ this });
		} else if (null == session) {

            return false;
        } else {

            // Reads back the focus mode that doConfigureRequest stored through
            // setSensorOrientation; values 1, 3 and 4 count as autofocus active.
            final int state = requestBuilder.getSensorOrientation();

            return state == 1
                || state == 3
                || state == 4;
        }
    }

    @Override
    public void setDisplayRotation(int value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setDisplayRotation.(I)V", new Object[]{ this, new Integer(value) });
		} else {

            // Only stored here; the value takes effect at the next doConfigureRequest and the next
            // focus-area calculation.
            displayRotation = RotationUtils.getDegrees(value);
        }
    }

    @Override
    public CameraCharacteristicSet getActiveCameraCharacteristicSet()
    {
		IpChange change = $ipChange;
		if (change != null) {
			return (CameraCharacteristicSet) change.ipc$dispatch("getActiveCameraCharacteristicSet.()Lcom/taobao/tixel/android/camera/CameraCharacteristicSet;", new Object[]{ this });
		} else {

            // Null before any device opens and after the device closes.
            return chara;
        }
    }

    @Override
    public com.taobao.tixel.android.camera.StreamConfiguration getActiveStreamConfiguration()
    {
		IpChange change = $ipChange;
		if (change != null) {
			return (com.taobao.tixel.android.camera.StreamConfiguration) change.ipc$dispatch("getActiveStreamConfiguration.()Lcom/taobao/tixel/android/camera/a;", new Object[]{ this });
		} else {

            return streamConfiguration;
        }
    }

    @Override
    public RotatableSize getPreviewImageDescription(){
		IpChange change = $ipChange;
		if (change != null) {
			return (RotatableSize) change.ipc$dispatch("getPreviewImageDescription.()Lcom/taobao/taopai/media/ac;", new Object[]{ this });
		} else {

            return  configuredPreviewImageDesc;
        }
    }

    public RotatableSize getPictureImageDescription(){
		IpChange change = $ipChange;
		if (change != null) {
			return (RotatableSize) change.ipc$dispatch("getPictureImageDescription.()Lcom/taobao/taopai/media/ac;", new Object[]{ this });
		} else {

            return  configuredPictureImageDesc;
        }
    }

    @Override
    public void setRecordingHint(boolean recordingHint)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setRecordingHint.(Z)V", new Object[]{ this, new Boolean(recordingHint) });
		} else {

            // The same field StreamConfiguration.setRecordingHint writes; it is read by the next
            // doConfigureRequest.
            streamConfiguration.recordingHint = recordingHint;
        }
    }

    @Override
    public void addCameraPreviewReceiver(PreviewReceiver captureObserver) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("addCameraPreviewReceiver.(Lcom/taobao/tixel/api/android/camera/e;)V", new Object[]{ this, captureObserver });
		} else if (null != captureObserver && !previewCaptureObservers.contains(captureObserver)) {
            previewCaptureObservers.add(captureObserver);

            // the first receiver or a missing device needs a new session
            if (null == device || previewCaptureObservers.size() == 1) {
                // openSession takes the receiver list, so the first receiver needs a fresh
                // session. With no device yet, doStartSession returns and onDeviceOpened starts
                // the session later.
                doStopSession();

                doStartSession();
            } else {
                device.setPreviewSizes(previewCaptureObservers);
            }
        }
    }

    public void removeCameraPreviewReceiver(PreviewReceiver captureObserver) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("removeCameraPreviewReceiver.(Lcom/taobao/tixel/api/android/camera/e;)V", new Object[]{ this, captureObserver });
		} else if (previewCaptureObservers.remove(captureObserver)) {
            if (null != device) {
                device.setPreviewSizes(previewCaptureObservers);
            }
        }
    }

    /**
     * Makes the given {@link PreviewReceiver} the only preview receiver of this camera.
     *
     * @param captureObserver The {@link PreviewReceiver} implementation to be used.
     *                        Ignored if null or if it already is the only receiver.
     */
    public void setPreviewCaptureObserver(PreviewReceiver captureObserver) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setPreviewCaptureObserver.(Lcom/taobao/tixel/api/android/camera/e;)V", new Object[]{ this, captureObserver });
		} else if (null != captureObserver && (previewCaptureObservers.size() != 1 || !previewCaptureObservers.contains(captureObserver))) {

            // If the list was empty, the running session was opened without receivers, so it is
            // rebuilt instead of just updating preview sizes.
            final boolean wasEmpty = previewCaptureObservers.isEmpty();

            previewCaptureObservers.clear();
            previewCaptureObservers.add(captureObserver);

            if (null != device && !wasEmpty) {
                device.setPreviewSizes(previewCaptureObservers);
            } else {
                doStopSession();

                doStartSession();
            }
        }
    }

    @Override
    public void setPictureCaptureObserver(MediaEventHandler captureObserver) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setPictureCaptureObserver.(Lcom/taobao/tixel/api/media/c;)V", new Object[]{ this, captureObserver });
		} else if (pictureCaptureObserver == captureObserver) {

        } else {

            pictureCaptureObserver = captureObserver;

            doStopSession();
            doStartSession();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{ this, holder, new Integer(format), new Integer(width), new Integer(height) });
		}
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{ this, holder });
		} else {

            // The flag must be set before doStartSession checks it. doStart opens the device if
            // needed; if the device is already open the session starts here, otherwise
            // onDeviceOpened starts it.
            hasPreviewSurface = true;

            doStart();
            doStartSession();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{ this, holder });
		} else {

            // Only the session stops; the device stays open so the next surfaceCreated can start a
            // session without reopening the camera.
            hasPreviewSurface = false;

            doStopSession();
        }
    }

    private void onSessionActive()
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onSessionActive.()V", new Object[]{ this });
		} else {

            // Set again on every onConfigured, including after doUpdateSession, while the
            // previewStarted check limits onPreviewStart to once per session.
            sessionActive = true;

            if (false == previewStarted) {
                previewStarted = true;

                callback.onPreviewStart(this);
            }
        }
    }

    private void onOpenError(DeviceLoader loader, CameraDevice2 device, int error, Exception cause)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onOpenError.(Lcom/taobao/taopai/camera/v1/Camera1$b;Lcom/taobao/taopai/camera/v1/h;ILjava/lang/Exception;)V", new Object[]{ this, loader, device, new Integer(error), cause });
		} else {

            // Errors from a loader that is no longer current are dropped. The current loader is
            // cleared so a later doStart can open again; this method itself does not restart.
            if (deviceLoader != loader) {
                LogFacade.error(TAG, "unexpected device loader, device error ignored");
                return;
            } else {
                deviceLoader = null;
            }

            callback.onError(this, error, cause);
        }
    }

    private void onDeviceOpened(DeviceLoader loader, CameraDevice2 device)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onDeviceOpened.(Lcom/taobao/taopai/camera/v1/Camera1$b;Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{ this, loader, device });
		} else {

            // Characteristics are fetched before the device is accepted. On failure the device is
            // released, never stored, and reported with error code 0.
            try {
                chara = mManager.getDevice(device.cameraId);
            } catch (Exception ex) {
                device.requestRelease();
                onOpenError(loader, device, 0, ex);
                return;
            }

            this.device = device;
            this.deviceLoader = null;

            // Each opened device gets a fresh snapshot, so settings made on a previous device's
            // request are not carried over.
            requestBuilder = device.getParamsSnapshot();

            // onOpen fires before the request is configured; onConfigure follows from
            // doConfigureRequest.
            callback.onOpen(this);

            doConfigureRequest();
            doStartSession();
        }
    }

    private void onDeviceClosed(CameraDevice2 device)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onDeviceClosed.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{ this, device });
		} else if (this.device != device) {
            return;
        } else {

            this.device = null;
            this.chara = null;

            // setCamera relies on this step. Its doStop releases the old device, and its doStart
            // returns because device is still set; the new index is opened by the doStart below
            // once the old device reports closing.
            callback.onStop(this);

            // try restart
            doStart();
        }
    }

    /**
     * Drops the given loader if it is still the active one and tries to start again.
     *
     * @param loader the loader whose open operation ended without a device
     */
    private void onDeviceCancelled(DeviceLoader loader)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onDeviceCancelled.(Lcom/taobao/taopai/camera/v1/Camera1$b;)V", new Object[]{ this, loader });
		} else if (loader != deviceLoader) {

            return;
        } else {

            // try restart
            deviceLoader = null;

            doStart();
        }
    }

    private void onSessionConfigured(CameraCaptureSession2 session)
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onSessionConfigured.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{ this, session });
		} else {

            // The session must be stored first because doConfigureSession returns while session is
            // null.
            this.session = session;

            doConfigureSession();
        }
    }

    private boolean doConfigureRequest() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("doConfigureRequest.()Z", new Object[]{ this });
		} else {

            // Precondition: chara and requestBuilder are set, as they are once onDeviceOpened has
            // run.
            final boolean tunnelMode = (mPolicySet & 8) != 0;
            final boolean recordingHint = streamConfiguration.recordingHint && !tunnelMode;
            boolean changed = false;

            // changed records whether the smooth-zoom flag or the preview size was rewritten.
            if (requestBuilder.isSmoothZoom() != recordingHint) {
                requestBuilder.setSmoothZoom(recordingHint);
                changed = true;
            }

            int[] focusModes = chara.focusModes;

            // A recording hint prefers focus modes 3 then 4, otherwise 4 then 3, with
            // chara.focusMode as the last candidate passed to CaptureUtils.firstSupported.
            int am = recordingHint ?
                CaptureUtils.firstSupported(focusModes,
                    3,
                    4,
                    chara.focusMode
                )
                :
                CaptureUtils.firstSupported(focusModes,
                    4,
                    3,
                    chara.focusMode
                )
                ;
            requestBuilder.setSensorOrientation(am);

            int[] previewSize;

            // A null configured preview size keeps the request's current size, which then compares
            // equal and leaves changed untouched.
            if (null != streamConfiguration.previewSize) {
                previewSize = streamConfiguration.previewSize;
            } else {
                previewSize = requestBuilder.getPreviewSizes();
            }

            final int[] currentPreviewSize = requestBuilder.getPreviewSizes();

            if (CaptureUtils.isDifferent(currentPreviewSize, previewSize)) {
                requestBuilder.setPreviewSizes(previewSize);
                changed = true;
            }

            // A configured picture size is written through setFpsRanges; when it is null the
            // request keeps whatever value it had.
            int[] pictureSize = null;

            if (null != streamConfiguration.pictureSize) {
                pictureSize = streamConfiguration.pictureSize;
            }

            if (pictureSize != null) {
                requestBuilder.setFpsRanges(pictureSize);
            }

            // The rotation from sensor orientation, facing and display rotation is stored in the
            // request through setDisplayWidth.
            int totalRotation = CaptureUtils.computeRotation(chara.sensorOrientation, chara.facing, displayRotation);
            requestBuilder.setDisplayWidth(totalRotation);

            final int pw = previewSize[0];
            final int ph = previewSize[1];

            CaptureUtils.applyOrientationMatrix(previewDisplayMatrix, pw, ph, chara.sensorOrientation, chara.facing, displayRotation);

            // totalRotation is then reassigned through CaptureUtils.scaleFactor, and both image
            // descriptions use this second value rather than the one stored in the request.
            totalRotation = CaptureUtils.scaleFactor(chara.facing, totalRotation);

            final RotatableSize previewImageDesc = new RotatableSize();

            previewImageDesc.width = pw;
            previewImageDesc.height = ph;
            previewImageDesc.rotation = totalRotation;
            previewImageDesc.extra = 0;
            configuredPreviewImageDesc = previewImageDesc;

            // Without a picture size the description stays a default-constructed RotatableSize and
            // the method logs that picture output is disabled.
            final RotatableSize pictureImageDesc = new RotatableSize();

            if (pictureSize != null) {
                pictureImageDesc.rotation = totalRotation;
                pictureImageDesc.width = pictureSize[0];
                pictureImageDesc.height = pictureSize[1];

            } else {
                LogFacade.info(TAG, "picture output disabled");
            }
            configuredPictureImageDesc = pictureImageDesc;

            // onConfigure fires on every call, even when the return value reports that nothing
            // changed.
            callback.onConfigure(this);

            return changed;
        }
    }

    private boolean hasPossibleCamera()
    {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("hasPossibleCamera.()Z", new Object[]{ this });
		} else {

            // With two cameras, for example, only indices 0 and 1 pass.
            return id >= 0 && id < mManager.getCameraCount();
        }
    }

    private void setCamera(int cameraId) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setCamera.(I)V", new Object[]{ this, new Integer(cameraId) });
		} else {

            // The same index does nothing. A new one stops the current camera, switches the index
            // and attempts a start.
            if (id == cameraId) {
                return;
            } else {

                doStop();

                this.id = cameraId;

                doStart();
            }
        }
    }

    private void doStart() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doStart.()V", new Object[]{ this });
		} else if (null != deviceLoader || null != device) {

            return;
        } else if (false == started) {
            // we are not started
            return;
        } else if (false == hasPossibleCamera()) {
            LogFacade.error(TAG, "invalid camera id: %d", id);
            return;
        } else {

            // start on demand

            deviceLoader = new DeviceLoader(id);
            deviceLoader.open();

            TLog.logi(TAG, "Camera start");
        }
    }

    /**
     * Starts the session
     */
    private void doStartSession()
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doStartSession.()V", new Object[]{ this });
		} else if (null == device) {

            return;
        } else if (null != sessionLoader) {

            return;
        } else if (false == hasPreviewSurface) {
            // wait for a surface to start
            return;
        } else {

            // Results come back through SessionLoader.onStarted and then onConfigured, on
            // mCallbackHandler.
            sessionLoader = new SessionLoader();
            device.openSession(mHolder, previewCaptureObservers, pictureCaptureObserver, sessionLoader, mCallbackHandler);
        }
    }

    private void doConfigureSession() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doConfigureSession.()V", new Object[]{ this });
		} else if (null == session) {

            return;
        } else {

            // sessionActive stays false until SessionLoader.onConfigured reports the new request
            // applied.
            sessionActive = false;

            session.configure(requestBuilder.build());
        }
    }

    /**
     * Performs the same steps as doConfigureSession and is used after individual settings change;
     * without a session the change waits in requestBuilder.
     */
    private void doUpdateSession() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doUpdateSession.()V", new Object[]{ this });
		} else if (null == session) {

            return;
        } else {

            sessionActive = false;

            session.configure(requestBuilder.build());
        }
    }

    private void doStopSession()
    {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doStopSession.()V", new Object[]{ this });
		} else {

            // Clearing both flags lets the next session fire onPreviewStart again.
            sessionActive = false;
            previewStarted = false;

            if (null != session) {
                // The live session is passed back through resume() and forgotten. A pending loader
                // is cancelled, so a late onStarted hands its session back instead of it being
                // adopted.
                session.resume();
                session = null;
            }

            if (null != sessionLoader) {
                sessionLoader.cancel();
                sessionLoader = null;
            }
        }
    }

    private void doStop() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("doStop.()V", new Object[]{ this });
		} else {

            doStopSession();

            // The loader is cancelled but left in the field. Its callback later releases the
            // device or calls onDeviceCancelled, which clears the field.
            if (null != deviceLoader) {
                deviceLoader.cancel();
            }

            // Only a release is requested; the device field is cleared later in onDeviceClosed.
            if (null != device) {
                device.requestRelease();
            }

            TLog.logi(TAG, "Camera stop");
        }
    }

    private int getMaxZoom() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getMaxZoom.()I", new Object[]{ this })).intValue();
		} else {

            // With no open camera the limit is 0, so zoom clamps every level to 0.
            if (null == chara) {
                return 0;
            } else {

                // The limit depends on the current preview size: its index in chara.previewSizes
                // selects the entry in chara.previewSizeFlags.
                final int[] previewSize = requestBuilder.getPreviewSizes();

                int index = ArrayUtil.indexOf(chara.previewSizes, previewSize);

                return chara.previewSizeFlags[index];
            }
        }
    }

    /**
     * Interpret the (x,y,w) tuple with the current display orientation and facing.
     *
     * @param centerX The x-coord of the target area center
     * @param centerY The y-coord of the target area center
     * @param density The pixel density extracted from the view
     * @return the focus area in the [-1000, 1000] camera coordinate space
     */
    private Rect calculateFocusArea(float centerX, float centerY, float density) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Rect) change.ipc$dispatch("calculateFocusArea.(FFF)Landroid/graphics/Rect;", new Object[]{ this, new Float(centerX), new Float(centerY), new Float(density) });
		} else {

            // For example, a density of 2 gives a side of 600 and a radius of 300.
            final int areaSide = Float.valueOf(300.0f * density).intValue();

            final float[] point = new float[]{centerX, centerY};

            final int totalRotation = CaptureUtils.computeRotation(chara.sensorOrientation, chara.facing, displayRotation);

            Matrix displayInverse = new Matrix();

            // mirror horizontally for the front facing lens
            final float sx = chara.facing == 0 ? -1.0f : 1.0f;

            // Pivoting at 0.5 and the later 2000x − 1000 mapping treat the touch point as
            // fractions of the view in [0, 1]; the point is mirrored first, then rotated back by
            // the total rotation.
            displayInverse.setScale(sx, 1.0f, 0.5f, 0.5f);
            displayInverse.postRotate(-totalRotation, 0.5f, 0.5f);

            displayInverse.mapPoints(point);

            // transform to canonical dimension
            final int cx = (int) (point[0] * 2000.0f - 1000.0f);
            final int cy = (int) (point[1] * 2000.0f - 1000.0f);

            final int radius = areaSide / 2;

            // Each edge is clamped on its own, so an area near the border shrinks rather than
            // shifts.
            final int left = clamp(cx - radius, -1000, 1000);
            final int top = clamp(cy - radius, -1000, 1000);
            final int right = clamp(cx + radius, -1000, 1000);
            final int bottom = clamp(cy + radius, -1000, 1000);

            final RectF area = new RectF(left, top, right, bottom);

            return new Rect(
                Math.round(area.left), Math.round(area.top),
                Math.round(area.right), Math.round(area.bottom)
            );
        }
    }

    /**
     * Clamps the value to the range [min, max].
     */
    private static int clamp(int value, int min, int max)
    {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("clamp.(III)I", new Object[]{ new Integer(value), new Integer(min), new Integer(max) })).intValue();
		} else {

            // Assumes min ≤ max; for example, clamp(-1300, -1000, 1000) returns -1000.
            if (value > max) {
                return max;
            } else if (value < min) {
                return min;
            } else {
                return value;
            }
        }
    }

    private void autoFocus(Rect area, int mode, CameraController.AutoFocusCallback callback) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("autoFocus.(Landroid/graphics/Rect;ILcom/taobao/tixel/api/android/camera/a$a;)V", new Object[]{ this, area, new Integer(mode), callback });
		} else if (null == session) {

            callback.onAutoFocus(false, this);
        } else {

            final Camera.Area focusArea = new Camera.Area(area, mode);

            // The adapter reports back through onAutoFocusResult together with the caller's
            // callback; without a session the caller is told the focus failed.
            session.startAutoFocus(focusArea, new AutoFocusCallbackAdapter(this, callback));
        }
    }

    /**
     * Forwards the outcome to the caller's callback, reporting this controller rather than the
     * Camera.
     */
    void onAutoFocusResult(CameraController.AutoFocusCallback callback, boolean success, Camera camera) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("lambda$autoFocus$178.(Lcom/taobao/tixel/api/android/camera/a$a;ZLandroid/hardware/Camera;)V", new Object[]{ this, callback, new Boolean(success), camera });
		} else {

            callback.onAutoFocus(success, this);
        }
    }

    private boolean isPreviewStarted() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isPreviewStarted.()Z", new Object[]{ this });
		} else {

            return null != session && previewStarted;
        }


    }

    private boolean isSessionActive() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isSessionActive.()Z", new Object[]{ this });
		} else {

            return null != session && sessionActive;
        }
    }

    /**
     * Picks a preview fps range whose upper bound does not exceed the configured maximum.
     *
     * @return the chosen range, or null if none is available
     */
    private int[] getOptimalFpsRange() {
		IpChange change = $ipChange;
		if (change != null) {
			return (int[]) change.ipc$dispatch("getOptimalFpsRange.()[I", new Object[]{ this });
		} else {

            // Ranges are in thousandths of a frame per second, so the default 30 becomes a cap of
            // 30000.
            final int maxFpsMillis = mMaxPreviewFps * 1000;

            int[] optimal = null;

            try {
                final int[][] items = device.getConfig().previewFpsRanges;

                if (null == items || items.length == 0) {
                    LogFacade.error(TAG, "Failed to get FPS ranges.");
                    return optimal;
                }

                for (int[] range : items) {
                    final int min = range[0];
                    final int max = range[1];
                    // Skips fixed ranges, negative minimums and maximums above the cap, and keeps
                    // a range whose max is at least the chosen one and which is at least as wide.
                    // Example with a cap of 30000: from {15000,30000}, {30000,30000}, {7000,30000}
                    // and {24000,60000}, {15000,30000} is taken first and then replaced by
                    // {7000,30000}.
                    if (min == max || min < 0 || max > maxFpsMillis) {
                        continue;
                    } else if (optimal == null || (max >= optimal[1] && (max - min) >= (optimal[1] - optimal[0]))) {
                        optimal = range;
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a missing device, yields null.
                LogFacade.error(TAG, "", e);
                return null;
            }

            return optimal;
        }
    }

    public static Object ipc$super(Camera1 camera, String name, Object... args) throws InstantReloadException {
        // Always throws, with a message naming the requested method and its hash code; no method
        // is resolved.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/camera/v1/Camera1"));
    }

    @Override
    public String toString() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{ this });
		} else {

            return "Camera1";
        }
    }

	public class CaptureParameters implements CaptureParameterSet {
		public static transient volatile IpChange $ipChange;

		private CaptureParameters() {}

		@Override
        public boolean setParameter(int selector, int level)
        {
			IpChange change = $ipChange;
			if (change != null) {
				return (Boolean) change.ipc$dispatch("a.(II)Z", new Object[]{ this, new Integer(selector), new Integer(level) });
			} else if (null == requestBuilder) {
                return false;
            } else {
                // Only selectors 0 and 1 are handled.
                switch (selector) {
                    case 0:
                    {
                        // The level goes through setMinZoom and is pushed to the session if one
                        // exists.
                        requestBuilder.setMinZoom(level);
                        doUpdateSession();
                        break;
                    }
                    case 1:
                    {
                        // The cap must be stored first because getOptimalFpsRange reads it; for
                        // example, level 24 limits ranges to a maximum of 24000. The chosen range,
                        // possibly null, is written through setPictureSizes.
                        mMaxPreviewFps = level;

                        requestBuilder.setPictureSizes(getOptimalFpsRange());
                        doUpdateSession();
                        break;
                    }
                    default:
                        return false;
                }

                // Returns true for a handled selector even when no session exists, since
                // doUpdateSession then just returns.
                return true;
            }
        }
    }

    /**
     * One instance per open attempt, holding the index to open; its results reach the outer class
     * only while it has not been cancelled.
     */
    public class DeviceLoader implements CameraDevice2.DeviceListener {
		public static transient volatile IpChange $ipChange;

		private boolean cancelled;
        private final int cameraId;

        public DeviceLoader(int cameraId)
        {
        	this.cameraId = cameraId;
		}

        public void open()
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.()V", new Object[]{ this });
			} else {

                // The outcome arrives later on mCallbackHandler through onOpened, onError or
                // onClosed.
                mManager.openCamera(cameraId, this, mCallbackHandler);
            }
        }

        /**
         * The open operation itself is asynchronous; this method requests the loader
         * logic to ignore the incoming results.
         */
        public void cancel()
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.()V", new Object[]{ this });
			} else {

                this.cancelled = true;
            }
        }

        @Override
        public void onOpened(CameraDevice2 device)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{ this, device });
			} else {

                // A device that opens after cancellation is released at once and never stored.
                if (cancelled) {
                    // may release resource
                    device.requestRelease();
                    return;
                } else {
                    onDeviceOpened(this, device);
                }
            }
        }

        @Override
        public void onError(CameraDevice2 cameraDevice, int error, Exception cause)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;ILjava/lang/Exception;)V", new Object[]{ this, cameraDevice, new Integer(error), cause });
			} else {

                // After cancellation an error only triggers onDeviceCancelled, which restarts only
                // if this loader is still the current one.
                if (cancelled) {
                    onDeviceCancelled(this);
                    return;
                } else {
                    onOpenError(this, cameraDevice, error, cause);
                }
            }
        }

        @Override
        public void onClosed(CameraDevice2 device)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{ this, device });
			} else if (this == deviceLoader) {
                // closed before the open completed
                onDeviceCancelled(this);
            } else {

                onDeviceClosed(device);
            }
        }
    }

    /**
     * One instance per openSession call; it stays in sessionLoader until doStopSession cancels it.
     */
    public class SessionLoader implements CameraCaptureSession2.StateCallback {
		public static transient volatile IpChange $ipChange;

		private boolean cancelled;

        private SessionLoader() {}

        public void cancel()
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.()V", new Object[]{ this });
			} else {

                this.cancelled = true;
            }
        }

        @Override
        public void onStarted(CameraCaptureSession2 session)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{ this, session });
			} else if (this.cancelled) {
                // closed
                session.resume();

            } else {
                // Otherwise the session is adopted and configured, and onConfigured is expected to
                // follow.
                onSessionConfigured(session);
            }
        }

        @Override
        public void onConfigured(CameraCaptureSession2 session)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{ this, session });
			} else if (this.cancelled) {
                return;
            } else {
                onSessionActive();
            }
        }
    }

    /**
     * The fields are read by doConfigureRequest; the setters only store values, which take effect
     * on reconfigure or on the next device open.
     */
    public class StreamConfiguration implements com.taobao.tixel.android.camera.StreamConfiguration {
		public static transient volatile IpChange $ipChange;

		/**
		 * Null keeps the preview size already in the request.
		 */
		public int[] previewSize;
        public boolean recordingHint = true;
        /**
         * Null disables picture output in the configured picture description.
         */
        public int[] pictureSize;

        private StreamConfiguration()
        {
        	super();
		}

		@Override
        public void setPreviewSize(int[] previewSize)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.([I)V", new Object[]{ this, previewSize });
			} else {

                this.previewSize = previewSize;
            }
        }

		@Override
        public int[] getPreviewSize()
        {
            return previewSize;
        }

		@Override
        public int[] getPictureSize()
        {
			IpChange change = $ipChange;
			if (change != null) {
				return (int[]) change.ipc$dispatch("a.()[I", new Object[]{ this });
			} else {

                return pictureSize;
            }
        }

		@Override
        public void setPictureSize(int[] pictureSize)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.([I)V", new Object[]{ this, pictureSize });
			} else {

                this.pictureSize = pictureSize;
            }
        }

		@Override
        public void setRecordingHint(boolean recordingHint)
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Z)V", new Object[]{ this, new Boolean(recordingHint) });
			} else {

                this.recordingHint = recordingHint;
            }
        }

        /**
         * Try reconfigure the stream configuration
         * <p>
         * Stops the current session, applies the request configuration and starts a new one.
         */
        @Override
        public void reconfigure()
        {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.()V", new Object[]{ this });
			} else {

                // requestBuilder stays null until a device first opens, and until then this does
                // nothing; onDeviceOpened applies the stored configuration itself.
                if (null != requestBuilder) {
                    doStopSession();

                    // The session is stopped before the request is rebuilt, and the new session is
                    // configured from the updated requestBuilder when its onStarted arrives.
                    doConfigureRequest();
                    doStartSession();
                }
            }
        }
    }

}
