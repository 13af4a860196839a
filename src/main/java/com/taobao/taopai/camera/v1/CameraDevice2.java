/*
 * Wraps one opened legacy android.hardware.Camera and routes its work through a single device
 * HandlerThread. Camera callbacks (preview frames, shutter, JPEG data, auto-focus) and the request
 * methods all become messages on that thread's handler, and the posting methods queue runnables
 * onto the same handler, so the current CameraCaptureSession2 is created, swapped and fed on one
 * thread in posting order. Preview frames use caller-supplied buffers: addPreviewBuffer hands each
 * array to the camera and records its owning reference, and a returned frame is matched back to
 * that reference by array identity before it goes to the session. applyParams writes settings into
 * Camera.Parameters and returns a flag word that applyUpdateFlags later acts on to run a smooth
 * zoom. Release stops the session, releases the camera, quits the thread and reports onClosed on
 * the listener's handler.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.camera.v1.CameraCaptureSession2.StateCallback;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.tixel.api.android.camera.PreviewReceiver;
import com.taobao.tixel.api.media.MediaEventHandler;

import app.media.ArrayUtil;
import app.media.LogFacade;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraDevice2 {

    /**
     * Hook tested at the top of the methods here: when it holds an IpChange, the call is handed to
     * ipc$dispatch with a signature string and the arguments (the receiver first for instance
     * methods) and the method's own body is skipped. The instanceof test is false for null, so
     * with no hook installed each body runs normally.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Lifecycle receiver; onClosed is delivered through callbackHandler by notifyListenerClosed
     * once the release has run.
     */
    public interface DeviceListener {

        void onOpened(CameraDevice2 device);

        void onError(@NonNull CameraDevice2 device, int error, Exception ex);

        void onClosed(@NonNull CameraDevice2 device);
    }

    /**
     * One object serves as each Camera callback type used here and as the Handler.Callback of the
     * device handler. The camera callbacks forward their data as messages, so the real work runs
     * on the device thread whichever thread the Camera delivers on.
     */
    public class CallbackHandler implements android.os.Handler.Callback, Camera.PreviewCallback, Camera.ShutterCallback, Camera.PictureCallback, Camera.ErrorCallback, Camera.AutoFocusCallback {

        private CallbackHandler() {}

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
                return;
            }

            // The byte array is one previously passed to addCallbackBuffer; it travels as msg.obj
            // and is matched back to its TrackedReference on the device thread.
            getHandler(CameraDevice2.this).obtainMessage(MSG_PREVIEW_FRAME, data).sendToTarget();
        }

        @Override
        public void onError(int error, Camera camera) {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onError.(ILandroid/hardware/Camera;)V", new Object[]{this, error, camera});
                return;
            }

        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onAutoFocus.(ZLandroid/hardware/Camera;)V", new Object[]{this, success, camera});
                return;
            }

            // After a one-shot focus pass started by startAutoFocus (with FOCUS_MODE_AUTO set by
            // setFocusAreas), the camera is put back to continuous video focus with no focus
            // areas. A failure here is only logged, so the focus result is still reported below.
            try {
                camera.cancelAutoFocus();
                final Camera.Parameters params = camera.getParameters();
                params.setFocusAreas(null);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(params);
            } catch (Exception ex) {
                LogFacade.error("CameraDevice1", "", ex);
            }

            // The boolean travels in arg1 as 1 or 0, and handleMessage turns it back with arg1 !=
            // 0.
            getHandler(CameraDevice2.this).obtainMessage(MSG_FOCUS_CHANGED, success ? 1 : 0, 0).sendToTarget();
        }

        @Override
        public void onShutter() {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onShutter.()V", new Object[]{this});
                return;
            }

            getHandler(CameraDevice2.this).obtainMessage(MSG_SHUTTER).sendToTarget();
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPictureTaken.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
                return;
            }

            // The bytes come from the JPEG slot passed to takePicture.
            getHandler(CameraDevice2.this).obtainMessage(MSG_PICTURE_DATA, data).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message msg) {
            final IpChange $ipChange = CameraDevice2.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (Boolean) $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            // Each case returns false; Handler.dispatchMessage then also calls the handler's own
            // handleMessage, which is empty for a plain Handler, so the result changes nothing.
            switch (msg.what) {
                case MSG_PREVIEW_FRAME:
                    deliverPreviewFrame(CameraDevice2.this, (byte[]) msg.obj);
                    return false;

                case MSG_SHUTTER:
                    checkSession(CameraDevice2.this);
                    return false;

                case MSG_FOCUS_CHANGED:
                    notifyFocusChanged(CameraDevice2.this, msg.arg1 != 0);
                    return false;

                case MSG_PICTURE_DATA:
                    deliverPictureData(CameraDevice2.this, (byte[]) msg.obj);
                    return false;

                case MSG_RELEASE_SESSION:
                    releaseSession(CameraDevice2.this, (CameraCaptureSession2) msg.obj);
                    return false;

                case MSG_STOP:
                    notifySessionStopped(CameraDevice2.this);
                    return false;

                case MSG_RELEASE:
                    releaseResources(CameraDevice2.this);
                    return false;

            }

            return false;
        }
    }

    /**
     * Message codes dispatched in CallbackHandler.handleMessage; each must stay distinct from the
     * others.
     */
    private static final int MSG_PREVIEW_FRAME = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_RELEASE_SESSION = 4;
    private static final int MSG_FOCUS_CHANGED = 5;
    private static final int MSG_SHUTTER = 6;
    private static final int MSG_PICTURE_DATA = 7;

    /**
     * Shared by the device handler and by every camera callback registration in this class.
     */
    private final CallbackHandler callbacks = new CallbackHandler();
    /**
     * Owning references of buffers handed to the camera. A slot set to null means its buffer was
     * taken for delivery, and addPreviewBuffer may reuse that slot.
     */
    private final ArrayList<TrackedReference<ByteBuffer>> buffers = new ArrayList<>();
    private final CameraCharacteristics2 config;
    private final HandlerThread thread;
    private final Camera camera;
    private final DeviceListener listener;
    /**
     * Handler on which listener callbacks are posted, separate from the device thread.
     */
    private final Handler callbackHandler;
    /**
     * Handler on the device thread's looper; work posted here runs one item at a time in posting
     * order, which keeps session changes ordered with frame delivery.
     */
    private final Handler handler;

    public int cameraId;
    /**
     * Current capture session; replaced only through setSession, which stops the old preview
     * before starting the new one.
     */
    private CameraCaptureSession2 session;
    /**
     * Settings last written by a successful setParameters call; null until then, which makes both
     * change checks report a change.
     */
    private CameraSettings lastParams;
    /**
     * Set by startSmoothZoom and cleared by stopSmoothZoom, so a new zoom target first stops a
     * running smooth zoom.
     */
    private boolean zooming;

    public CameraDevice2(int cameraId, Camera camera, CameraCharacteristics2 config, HandlerThread thread, DeviceListener listener, Handler callbackHandler) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.listener = listener;
        this.callbackHandler = callbackHandler;
        this.config = config;
        this.thread = thread;

        // The thread must already be started: HandlerThread.getLooper returns null for a thread
        // that isn't alive, and the Handler cannot be built on a null looper.
        this.handler = new Handler(thread.getLooper(), callbacks);

        camera.setErrorCallback(callbacks);
    }

    public CameraCharacteristics2 getConfig() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (CameraCharacteristics2) $ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/camera/v1/f;", new Object[]{this});
        }

        return config;
    }

    /**
     * Builds a fresh builder from the static characteristics on each call; it reads neither
     * lastParams nor the camera's current parameters.
     */
    public CameraSettings.Builder getParamsSnapshot() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (CameraSettings.Builder) $ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this});
        }

        return new CameraSettings.Builder(config);
    }

    public void openSession(
        @NonNull SurfaceHolder surface,
        @Nullable List<PreviewReceiver> previewSizes,
        @Nullable MediaEventHandler encoder,
        @NonNull StateCallback captureListener,
        @NonNull Handler captureHandler)
    {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/SurfaceHolder;Ljava/util/List;Lcom/taobao/tixel/api/media/c;Lcom/taobao/taopai/camera/v1/b$a;Landroid/os/Handler;)V", new Object[]{this, surface, previewSizes, encoder, captureListener, captureHandler});
            return;
        }

        // The list is copied on the caller's thread, so later changes the caller makes to it do
        // not reach the device thread; null stays null.
        List<PreviewReceiver> sizes = (previewSizes != null) ? new ArrayList<>(previewSizes) : null;
        // Session creation runs on the device thread, after any work already queued there.
        handler.post(new SessionStarter(this, surface, sizes, encoder, captureListener, captureHandler));
    }

    private void createSession(
        @NonNull SurfaceHolder surface,
        @Nullable List<PreviewReceiver> previewSizes,
        @Nullable MediaEventHandler encoder,
        @NonNull StateCallback captureListener,
        @Nullable Handler captureHandler)
    {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/view/SurfaceHolder;Ljava/util/List;Lcom/taobao/tixel/api/media/c;Lcom/taobao/taopai/camera/v1/b$a;Landroid/os/Handler;)V", new Object[]{this, surface, previewSizes, encoder, captureListener, captureHandler});
            return;
        }

        // setSession stops the previous session's preview before the new session starts its own.
        setSession(new CameraCaptureSession2(this, surface, previewSizes, encoder, captureListener, captureHandler));
    }

    public void setPreviewSizes(List<PreviewReceiver> previewSizes) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, previewSizes});
            return;
        }

        // Same copy-then-post pattern as openSession, so the listener change is ordered with
        // frames already queued.
        List<PreviewReceiver> sizes = (previewSizes != null) ? new ArrayList<>(previewSizes) : null;
        handler.post(new SessionConfigurer(this, sizes));
    }

    private void applyPreviewSizes(List<PreviewReceiver> sizes) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, sizes});
            return;
        }

        final CameraCaptureSession2 session = this.session;
        // With no current session the new listeners are dropped, not kept for a later session.
        if (null != session) {
            session.setFrameListeners(sizes);
        }
    }

    private void setSession(CameraCaptureSession2 next) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{this, next});
            return;
        }

        // Passing null stops the current preview and leaves no session, which is how the release
        // paths detach it.
        final CameraCaptureSession2 last = this.session;
        if (null != last) {
            last.stopPreview();
        }
        this.session = next;
        if (null != next) {
            next.startPreview();
        }
    }

    public boolean isPreviewSizeChanged(@NonNull CameraSettings params) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/m;)Z", new Object[]{this, params});
        }

        if (lastParams == null) {
            return true;
        }

        // Compares the arrays by reference, not by content. A new array holding the same width and
        // height counts as changed, while the same array mutated in place does not.
        return (lastParams.previewSizes != params.previewSizes);
    }

    private boolean isZoomChanged(@NonNull CameraSettings params) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/m;)Z", new Object[]{this, params});
        }

        if (lastParams == null) {
            return true;
        }

        // The rotation field is the value applyParams hands to setZoom and startSmoothZoom, so
        // this reports whether the zoom target moved.
        return (lastParams.rotation != params.rotation);
    }

    /**
     * Reads the camera's current parameters, overwrites them from params and writes them back with
     * a single setParameters call, then refreshes the cached zoom info. Returns a flag word in
     * which bit 1 means a zoom change was held back for smooth zooming; the caller passes it to
     * applyUpdateFlags. If a camera call throws before setParameters completes, lastParams is left
     * unchanged.
     */
    public int applyParams(@NonNull CameraSettings params, boolean smooth) throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/m;Z)I", new Object[]{this, params, smooth})).intValue();
        }

        // apply parameters
        int update = 0;
        Camera.Parameters p = camera.getParameters();

        camera.setDisplayOrientation(params.displayWidth);

        camera.enableShutterSound(false);

        // Each two-element array here is read at indexes 0 and 1, so it must hold at least two
        // entries.
        p.setPreviewSize(params.previewSizes[0], params.previewSizes[1]);
        p.setPreviewFormat(params.frameWidth);
        p.setPreviewFpsRange(params.pictureSizes[0], params.pictureSizes[1]);
        p.setPictureSize(params.fpsRanges[0], params.fpsRanges[1]);
        p.setPictureFormat(params.maxZoom);

        p.setRotation(params.displayHeight);
        p.setJpegQuality(params.minZoom);
        p.setJpegThumbnailQuality(params.zoomStep);
        p.setJpegThumbnailSize(params.focusAreas[0], params.focusAreas[1]);

        // A null mode name leaves the camera's current flash mode in place; the focus mode below
        // works the same way.
        String flashMode = CameraParams.flashModeName(params.exposureCompensation, p);
        if (flashMode != null) p.setFlashMode(flashMode);

        String focusMode = CameraParams.focusModeName(params.sensorOrientation);
        if (focusMode != null) p.setFocusMode(focusMode);

        if (config.videoStabilizationSupported) {
            p.setVideoStabilization(params.orientation);
        }

        p.setRecordingHint(params.mirror);

        // Worked case: with zoom and smooth zoom supported, smooth false, previous target 0 and
        // new target 10, setZoom is skipped, isZoomChanged sees 0 != 10, and update becomes 1;
        // applyUpdateFlags(1) then starts a smooth zoom to 10. With smooth true, or without
        // smooth-zoom support, the zoom is written at once and 0 is returned.
        if (config.zoomSupported) {
            if (smooth || !config.smoothZoomSupported) {
                p.setZoom(params.rotation);
            } else {
                // a changed zoom is applied later through smooth zoom
                if (isZoomChanged(params)) {
                    update |= 1;
                }
            }
        }

        camera.setParameters(p);
        // Stored only after setParameters succeeded, so later change checks and updateZoomInfo
        // compare against settings the camera accepted.
        lastParams = params;

        // A zoom-info failure is logged and does not fail the call, since the parameters are
        // already applied.
        try {
            updateZoomInfo();
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "doUpdateZoomInfo", ex);
        }

        return update;
    }

    public void applyUpdateFlags(int flags) throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, flags});
            return;
        }

        // Only bit 1 is acted on; other bits are ignored, and 0 does nothing.
        if ((flags & 1) > 0) {
            smoothZoomToTarget();
        }
    }

    private void smoothZoomToTarget() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }

        try {
            // Exceptions from stopping or starting are logged rather than thrown, so
            // applyUpdateFlags does not fail because of zooming.
            if (zooming) {
                stopSmoothZoom();
            }
            // Targets the zoom value of the settings last applied, so applyParams must have run
            // first. While lastParams is still null, this throws inside the try and is only
            // logged.
            startSmoothZoom(lastParams.rotation);
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "smooth zoom", ex);
        }
    }

    private void updateZoomInfo() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }

        if (!config.zoomSupported) {
            return;
        }

        // Locates the current preview size among the supported sizes; a size that is not found is
        // logged and leaves the cache untouched.
        int index = ArrayUtil.indexOf(config.previewSizes, lastParams.previewSizes);
        if (index < 0) {
            LogFacade.error("CameraDevice1", "unexpected current preview size: %dx%d", lastParams.previewSizes[0], lastParams.previewSizes[1]);
            return;
        }

        // A zero entry marks a slot not yet read. The max zoom and ratio list are read after
        // setParameters, so they belong to the preview size just applied. A camera that reports
        // max zoom 0 leaves the entry at 0, and it is read again on each call.
        if (config.previewSizeFlags[index] == 0) {
            // zoom info for this preview size has not been read yet
            final Camera.Parameters params = camera.getParameters();
            config.previewSizeFlags[index] = params.getMaxZoom();
            config.previewSizeLists[index] = CameraParams.toIntArray(params.getZoomRatios());
        }
    }


    public void setPreviewDisplay(SurfaceHolder holder) throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }

        camera.setPreviewDisplay(holder);
    }

    public void startPreview() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // With the buffered callback, frames arrive only in arrays supplied through
        // addPreviewBuffer. Each array comes back in onPreviewFrame and has to be added again to
        // keep frames flowing.
        camera.setPreviewCallbackWithBuffer(callbacks);
        camera.startPreview();
    }

    public void stopPreview() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        camera.stopPreview();
    }

    public void takePicture() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // Passes the shutter callback and the JPEG callback; the raw and postview slots are null,
        // so only shutter and JPEG-data messages follow.
        camera.takePicture(callbacks, null, null, callbacks);
    }

    /**
     * Takes ownership of buffer: the array is queued with the camera first, and the reference is
     * stored only if that succeeds. On failure the reference is released here and false is
     * returned, so in neither case does the caller release it.
     */
    public boolean addPreviewBuffer(@PassRef TrackedReference<ByteBuffer> buffer) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)Z", new Object[]{this, buffer});
        }

        try {
            // ByteBuffer.array throws for a direct or read-only buffer; that lands in the catch,
            // which releases the reference.
            camera.addCallbackBuffer(buffer.get().array());
        } catch (final Exception ex) {
            LogFacade.error("CameraDevice1", "failed to add preview buffer", ex);
            buffer.release();
            return false;
        }

        // reuse a free slot if there is one
        int reuseIndex = -1;
        // The scan has no break, so the last null slot wins; for slots [A, null, B, null], index 3
        // is reused. Reusing slots instead of removing them keeps the list from growing as frames
        // are taken and buffers are added again.
        for (int i = 0, n = buffers.size(); i < n; ++i) {
            if (null == buffers.get(i)) {
                reuseIndex = i;
            }
        }
        if (reuseIndex >= 0) {
            buffers.set(reuseIndex, buffer);
        } else {
            buffers.add(buffer);
        }

        return true;
    }

    public void releaseBuffers() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // Releases each stored reference and empties the list. Arrays still queued in the camera
        // stay there; frames later delivered in them fail the lookup in takeBuffer and are
        // dropped.
        for (final RefCounted<ByteBuffer> buffer : buffers) {
            if (null == buffer) {
                continue;
            }
            buffer.release();
        }
        buffers.clear();
    }

    private TrackedReference<ByteBuffer> takeBuffer(byte[] data) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (TrackedReference<ByteBuffer>) $ipChange.ipc$dispatch("a.([B)Lcom/taobao/taopai/media/aw;", new Object[]{this, data});
        }

        // Matches by array identity, the same object the Camera hands back. Nulling the slot
        // passes ownership to the caller and lets the slot be reused.
        for (int i = 0, n = buffers.size(); i < n; ++i) {
            final TrackedReference<ByteBuffer> buffer = buffers.get(i);
            if (buffer == null) {
                continue;
            }
            if (data == buffer.get().array()) {
                buffers.set(i, null);
                return buffer;
            }
        }
        // Null means the array is not tracked, for example after releaseBuffers cleared the list
        // while the camera still held the array.
        return null;
    }

    private void deliverPreviewFrame(byte[] data) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.([B)V", new Object[]{this, data});
            return;
        }

        TrackedReference<ByteBuffer> buffer = takeBuffer(data);
        if (null == buffer) {
            LogFacade.warn("CameraDevice1", "discarding obsoleted preview frame: " + data);
            return;
        }

        // The reference has already been taken from the list, so without a session it is released
        // here instead of being lost.
        final CameraCaptureSession2 session = this.session;
        if (null == session) {
            LogFacade.error("CameraDevice1", "unexpected preview buffer: " + buffer);
            buffer.release();
            return;
        }

        // Ownership of the reference passes to the session.
        session.onPreviewFrame(buffer);
    }

    private void notifySessionStopped() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }

        final CameraCaptureSession2 session = this.session;
        if (null == session) {
            return;
        }

        session.notifyStopped();
    }

    /**
     * The runnable captures the given session instead of reading this.session when it runs, so the
     * configuration reaches that session even if another has become current meanwhile.
     */
    public void postParams(
        final CameraCaptureSession2 session,
        final CameraSettings settings)
    {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;Lcom/taobao/taopai/camera/v1/m;)V", new Object[]{this, session, settings});
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final IpChange $ipChange = CameraDevice2.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // sequential
                session.applyConfiguration(settings);
            }
        });
    }

    /**
     * Like postParams, queues startCapture for the given session on the device thread behind
     * earlier work.
     */
    public void postSettings(CameraCaptureSession2 session, CameraSettings settings) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/b;Lcom/taobao/taopai/camera/v1/m;)V", new Object[]{this, session, settings});
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final IpChange $ipChange = CameraDevice2.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // sequential
                session.startCapture(settings);
            }
        });

    }

    /**
     * Like postParams, queues the focus target for the given session on the device thread.
     */
    public void postFocusArea(CameraCaptureSession2 session, Camera.Area target) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;Landroid/hardware/Camera$Area;)V", new Object[]{this, session, target});
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final IpChange $ipChange = CameraDevice2.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // sequential
                session.setFocusArea(target);
            }
        });
    }

    /**
     * Switches to FOCUS_MODE_AUTO with the given areas, so a following startAutoFocus focuses on
     * them; onAutoFocus later clears the areas and returns to continuous video focus. With no
     * areas passed, an empty list is set. Failures are only logged.
     */
    public void setFocusAreas(Camera.Area... areas) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.([Landroid/hardware/Camera$Area;)V", new Object[]{this, areas});
            return;
        }

        try {
            Camera.Parameters params = camera.getParameters();
            params.setFocusAreas(Arrays.asList(areas));
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(params);
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "failed to apply zoom value", ex);
        }

    }

    /**
     * Sets only the metering areas and leaves the focus mode as it is; failures are logged.
     */
    public void setMeteringAreas(Camera.Area... areas) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.([Landroid/hardware/Camera$Area;)V", new Object[]{this, areas});
            return;
        }

        try {
            Camera.Parameters params = camera.getParameters();
            params.setMeteringAreas(Arrays.asList(areas));
            camera.setParameters(params);
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "failed to apply metering area", ex);
        }
    }

    public void startAutoFocus() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        // The result arrives in CallbackHandler.onAutoFocus, which resets focus and posts
        // MSG_FOCUS_CHANGED to the device thread.
        camera.autoFocus(callbacks);
    }

    public boolean isAutoFocusSupported() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("h.()Z", new Object[]{this});
        }

        try {
            List<String> modes = camera.getParameters().getSupportedFocusModes();
            // A null list of supported modes counts as unsupported, as does any exception while
            // reading the parameters.
            return (null != modes && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO));
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "failed to get focus mode", ex);
            return false;
        }
    }

    private void notifyFocusChanged(boolean success) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, success});
            return;
        }

        final CameraCaptureSession2 session = this.session;
        // Without a session, the focus result is dropped.
        if (null == session) {
            return;
        }
        session.notifyAutoFocus(success);
    }

    private void startSmoothZoom(final int value) throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, value});
            return;
        }

        // zooming is set only after startSmoothZoom returns, so a throwing call leaves the flag as
        // it was.
        camera.startSmoothZoom(value);
        zooming = true;
    }

    private void stopSmoothZoom() throws Exception {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }

        // Cleared only after stopSmoothZoom returns; if the call throws, the flag stays true and
        // the next target tries the stop again.
        camera.stopSmoothZoom();
        zooming = false;
    }

    private void checkSession() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }

        if (null == session) {
            return;
        }
    }

    private void deliverPictureData(final byte[] data)
    {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.([B)V", new Object[]{this, data});
            return;
        }

        final CameraCaptureSession2 session= this.session;
        // Without a session, the picture bytes are dropped.
        if (null == session) {
            return;
        }
        // The JPEG bytes go to the session with a null second argument.
        session.onRawFrame(data, null);
    }

    public void requestRelease() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        // Release runs on the device thread after messages already queued, such as pending frames.
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    private void releaseResources() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        
        // first of all
        setSession(null);

        // A camera release error is only logged, so the thread still quits and the listener still
        // hears onClosed.
        try {
            camera.release();
        } catch (Exception ex) {
            LogFacade.error("CameraDevice1", "error releasing Camera", ex);
        }
        
        // quitSafely lets messages already due finish and then ends the looper; anything posted to
        // handler afterwards is not run.
        thread.quitSafely();

        // onClosed is posted to the listener's handler, not run on the device thread that is
        // shutting down.
        notifyListenerClosed();
    }

    public void queueSessionRelease(CameraCaptureSession2 session) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{this, session});
            return;
        }

        // Queued instead of done at once, so the release follows earlier work for that session on
        // the device thread.
        handler.obtainMessage(MSG_RELEASE_SESSION, session).sendToTarget();
    }

    private void releaseSession(CameraCaptureSession2 session) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{this, session});
            return;
        }

        // Compared by reference, so a request for a replaced session cannot stop the current
        // session's preview.
        if (this.session != session) {
            // since it is an async call, the request may be for a session that is no longer current
            return;
        }
        
        setSession(null);
    }

    public void requestStop() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        // Handled as MSG_STOP, which tells the current session it has stopped; the camera and the
        // session stay in place.
        handler.obtainMessage(MSG_STOP).sendToTarget();
    }

    private void notifyListenerClosed() {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }

        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                final IpChange $ipChange = CameraDevice2.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                getListener(CameraDevice2.this).onClosed(CameraDevice2.this);
            }
        });
    }

    /**
     * Static forwarders that reach the private instance methods; this one builds the session on
     * the calling thread, unlike the instance openSession, which copies and posts.
     */
    public static void openSession(
        CameraDevice2 device, SurfaceHolder surface,
        List<PreviewReceiver> previewSizes,
        MediaEventHandler encoder,
        StateCallback captureListener,
        Handler captureHandler) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;Landroid/view/SurfaceHolder;Ljava/util/List;Lcom/taobao/tixel/api/media/c;Lcom/taobao/taopai/camera/v1/b$a;Landroid/os/Handler;)V", new Object[]{device, surface, previewSizes, encoder, captureListener, captureHandler});
            return;
        }

        device.createSession(surface, previewSizes, encoder, captureListener, captureHandler);
    }

    /**
     * Applies directly on the calling thread, unlike the instance setPreviewSizes, which copies
     * the list and posts.
     */
    public static void setPreviewSizes(CameraDevice2 device, List<PreviewReceiver> sizes) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;Ljava/util/List;)V", new Object[]{device, sizes});
            return;
        }

        device.applyPreviewSizes(sizes);
    }

    /**
     * Used by the posted close runnable to reach the listener field.
     */
    public static CameraDevice2.DeviceListener getListener(CameraDevice2 device) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (CameraDevice2.DeviceListener) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;)Lcom/taobao/taopai/camera/v1/h$b;", new Object[]{device});
        }

        return device.listener;
    }

    /**
     * Runs the stale-session check and detach directly; normally reached through
     * MSG_RELEASE_SESSION.
     */
    public static void releaseSession(CameraDevice2 device, CameraCaptureSession2 session) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;Lcom/taobao/taopai/camera/v1/b;)V", new Object[]{device, session});
            return;
        }

        device.releaseSession(session);
    }

    /**
     * Forwards the focus result to the current session; reached through MSG_FOCUS_CHANGED.
     */
    public static void notifyFocusChanged(CameraDevice2 device, boolean success) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;Z)V", new Object[]{device, success});
            return;
        }

        device.notifyFocusChanged(success);
    }

    /**
     * Runs buffer lookup and delivery on the calling thread; normally reached through
     * MSG_PREVIEW_FRAME on the device thread.
     */
    public static void deliverPreviewFrame(CameraDevice2 device, byte[] data) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/h;[B)V", new Object[]{device, data});
            return;
        }

        device.deliverPreviewFrame(data);
    }

    /**
     * Used by CallbackHandler to post camera callbacks onto the device thread.
     */
    public static Handler getHandler(CameraDevice2 device) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Handler) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/h;)Landroid/os/Handler;", new Object[]{device});
        }

        return device.handler;
    }

    /**
     * Forwards JPEG bytes to the current session; reached through MSG_PICTURE_DATA.
     */
    public static void deliverPictureData(CameraDevice2 device, byte[] data) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/h;[B)V", new Object[]{device, data});
            return;
        }

        device.deliverPictureData(data);
    }

    /**
     * Forwards the stop to the current session; reached through MSG_STOP from requestStop.
     */
    public static void notifySessionStopped(CameraDevice2 device) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{device});
            return;
        }

        device.notifySessionStopped();
    }

    /**
     * Runs the full release directly; normally reached through MSG_RELEASE from requestRelease.
     */
    public static void releaseResources(CameraDevice2 device) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{device});
            return;
        }

        device.releaseResources();
    }

    public static void checkSession(CameraDevice2 device) {
        final IpChange $ipChange = CameraDevice2.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/camera/v1/h;)V", new Object[]{device});
            return;
        }

        device.checkSession();
    }
}
