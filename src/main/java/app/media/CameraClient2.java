/*
 * Wraps one concrete camera and exposes it as a CameraController; the constructor picks either a
 * Camera2-based controller or the older Camera1 path. Most calls are forwarded straight to that
 * camera. Events travel the other way: from the camera into a private CameraCallback, through the
 * static handle methods, and into the notify methods, which relay them to the open listener and
 * the caller's Callback. When the camera reports it is open, the video and picture strategies
 * choose the preview and picture sizes from the supported output sizes. Preview start also
 * triggers a one-time first-frame timing report through the shared tracker.
 */
package app.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;

import com.taobao.taopai.camera.v1.Camera1;
import com.taobao.taopai.media.RotatableSize;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;
import com.taobao.tixel.android.camera.OutputSizeTable;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.android.camera.CaptureParameterSet;
import app.core.FirstFrameListener;
import com.taobao.tixel.api.android.camera.IntArrayResolver;
import com.taobao.tixel.api.android.camera.PreviewReceiver;
import app.core.VideoStrategy;
import com.taobao.tixel.api.media.MediaEventHandler;

public final class CameraClient2 implements CameraController {
    /**
     * Called on each open, before the regular Callback, with this client as the argument.
     */
    private final Callback5<? super CameraClient2> openListener;
    private final AbstractCameraClient camera;
    /**
     * Passed to the picture strategy as its flags argument and stays 0 here.
     */
    private int pictureFlags = 0;
    /**
     * Defaults to true, so start() works unless a caller explicitly withholds permission.
     */
    private boolean permissionGranted = true;
    /**
     * Receives the relayed open, preview-start, stop, configure and error events; when it is null,
     * those events are dropped.
     */
    private CameraController.Callback callback;
    private VideoStrategy videoStrategy;
    private IntArrayResolver pictureStrategy;
    private FirstFrameListener firstFrameListener;
    private boolean awaitingFirstFrame = true;
    /**
     * Created in the constructor, so the measured time runs from client construction to the first
     * preview start.
     */
    private FirstFrameTracker frameTimer;
    private final AbstractTracker tracker = TrackingFacade.TRACKER;

    public CameraClient2(Context context, @NonNull Handler handler, int flags, @Nullable Callback5<? super CameraClient2> openListener) {
        this.openListener = openListener;

        // Bit 0x1 forces the Camera1 path even where Camera2 is usable, and bit 0x10 requests
        // asynchronous preview from Camera2. For flags 0x11, Camera1 is chosen and receives the
        // whole flags value, so the 0x10 bit only matters on the Camera2 path.
        final boolean forceOldCamera = (flags & 1) != 0;
        if (shouldUseCamera2(context) && !forceOldCamera) {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            boolean asyncPreview = (flags & 0x10) != 0;
            // Each implementation gets its own CameraCallback, which is the only route by which
            // camera events reach this client.
            this.camera = new Camera2Controller(manager, new CameraCallback(), handler, tracker, asyncPreview);
        } else {
            this.camera = new Camera1(new CameraCallback(), handler, flags);
        }
        LogFacade.debug("CameraClient", "Camera = " + camera.toString());
        frameTimer = new FirstFrameTracker(tracker);
    }

    /**
     * Static entry points that let CameraCallback reach the private notify methods.
     */
    public static void handleOpen(CameraClient2 client) {
        client.notifyOpened();
    }

    public static void handleError(CameraClient2 client, int code, Exception error) {
        client.notifyError(code, error);
    }

    public static void handlePreviewStart(CameraClient2 client) {
        client.notifyPreviewStart();
    }

    public static void handleStop(CameraClient2 client) {
        client.notifyStop();
    }

    public static void handleConfigure(CameraClient2 client) {
        client.notifyConfigure();
    }

    @Override
    public void setCallback(CameraController.Callback callback) {
        this.callback = callback;
    }

    /**
     * Camera2 is used only on API 21 and above, and only when no camera reports the legacy
     * hardware level.
     */
    private boolean shouldUseCamera2(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasLegacyHardwareLevel(context);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean hasLegacyHardwareLevel(Context context) {
        try {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (final String cameraId : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                final int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                LogFacade.debug("CameraClient", "HardwareLevel = " + level);
                if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }
        } catch (Throwable exception) {
            LogFacade.error("CameraClient", "unable to read hardware level", exception);
            // A failure while reading characteristics is treated as legacy, so the older path is
            // taken.
            return true;
        }

        return false;
    }

    @Override
    public void setPermissionGranted(boolean granted) {
        this.permissionGranted = granted;
    }

    @Override
    public void setDisplayRotation(int rotation) {
        this.camera.setDisplayRotation(rotation);
    }

    @Override
    public CameraCharacteristicSet getActiveCameraCharacteristicSet() {
        return this.camera.getActiveCameraCharacteristicSet();
    }

    @Nullable
    @Override
    public StreamConfiguration getActiveStreamConfiguration() {
        return this.camera.getActiveStreamConfiguration();
    }

    @Override
    public void start() {
        // When permission is withheld, start is skipped silently, with no callback and no error.
        if (permissionGranted) {
            this.camera.start();
        }
    }

    @Override
    public void stop() {
        this.camera.stop();
    }

    @Override
    public void takePicture() {
        this.camera.takePicture();
    }

    @Override
    public void addOutputTarget(SurfaceHolder holder) {
        this.camera.addOutputTarget(holder);
    }

    @Override
    public void setFlashlight(boolean enabled) {
        this.camera.setFlashlight(enabled);
    }

    @Override
    public void setFlashlight(int mode, int strength) {
        this.camera.setFlashlight(mode, strength);
    }

    @Override
    public boolean hasFlashlight() {
        // Before the camera opens there is no active characteristic set, so this reports no
        // flashlight.
        final CameraCharacteristicSet ccs = getActiveCameraCharacteristicSet();
        if (null != ccs) {
            // characteristic 1: flash availability
            return ccs.getBoolean(1);
        }
        return false;
    }

    @Override
    public void setFacing(int facing) {
        this.camera.setFacing(facing);
    }

    @Override
    public void zoom(boolean zoomin) {
        this.camera.zoom(zoomin);
    }

    @Override
    public void autoFocus(float x, float y, float dimension, AutoFocusCallback cb) {
        this.camera.autoFocus(x, y, dimension, cb);
    }

    @Override
    public boolean hasFrontFacingCamera() {
        return this.camera.hasFrontFacingCamera();
    }

    @Override
    public boolean isAutoFocusActive() {
        return this.camera.isAutoFocusActive();
    }

    @Override
    public RotatableSize getPreviewImageDescription() {
        return this.camera.getPreviewImageDescription();
    }

    // 屏幕上展示出来的区域
    @Override
    public int getPreviewDisplayWidth() {
        // Returns 0 until the camera has produced a preview description.
        RotatableSize rotatableSize = this.camera.getPreviewImageDescription();
        if (rotatableSize != null)
            return rotatableSize.getWidth();
        return 0;
    }

    @Override
    public int getPreviewDisplayHeight() {
        RotatableSize rotatableSize = this.camera.getPreviewImageDescription();
        if (rotatableSize != null)
            return rotatableSize.getHeight();
        return 0;
    }

    @Override
    public void setVideoStrategy(VideoStrategy strategy) {
        // The strategy is only stored here; it takes effect at the next open, when notifyOpened
        // computes the preview size.
        this.videoStrategy = strategy;
    }

    @Override
    public void setRecordingHint(boolean enable) {
        this.camera.setRecordingHint(enable);
    }

    @Override
    public void addCameraPreviewReceiver(PreviewReceiver receiver) {
        this.camera.addCameraPreviewReceiver(receiver);
    }

    @Override
    public void setPictureCaptureObserver(MediaEventHandler handler) {
        this.camera.setPictureCaptureObserver(handler);
    }

    @Override
    public CaptureParameterSet getCaptureParameterSetAdapter() {
        return this.camera.getCaptureParameterSetAdapter();
    }

    /**
     * Order matters: the listeners run first, then the sizes are chosen. The picture size is
     * resolved after the preview size is set, because the picture strategy takes the current
     * preview size as input.
     */
    private void notifyOpened() {
        if (null != this.openListener) {
            this.openListener.accept(this);
        }

        final CameraController.Callback listener = this.callback;
        if (null != listener) {
            listener.onOpen(this);
        }

        final StreamConfiguration streamConfig = getActiveStreamConfiguration();

        // characteristic 5: table of supported output sizes
        final OutputSizeTable ccs = (OutputSizeTable) getActiveCameraCharacteristicSet().getObject(5);

        if (null != this.videoStrategy) {
            // The video strategy picks from the sizes usable with a SurfaceTexture; if it returns
            // null, the current preview size is kept.
            final int[][] sizes = ccs.getSizesForClass(SurfaceTexture.class);
            if (null != sizes) {
                final int[] config = videoStrategy.computeFrameIndices(sizes);
                if (null != config) {
                    streamConfig.setPreviewSize(config);
                }
            }
        }

        if (null != this.pictureStrategy) {
            // Candidate picture sizes are the ones offered in JPEG format.
            final int[][] sizes = ccs.getSizesForFormat(ImageFormat.JPEG);
            if (null != sizes) {
                streamConfig.setPictureSize(pictureStrategy.resolve(sizes, streamConfig.getPreviewSize(), this.pictureFlags));
            }
        }
    }

    private void notifyPreviewStart() {
        final CameraController.Callback listener = this.callback;
        if (null != listener) {
            listener.onPreviewStart(this);
        }

        final FirstFrameListener listener_ = this.firstFrameListener;
        // Only the first preview start that happens while a listener is set clears the flag; later
        // starts find it already false.
        if (null != listener_ && awaitingFirstFrame) {
            this.awaitingFirstFrame = false;
        }
    }

    private void notifyStop() {
        final CameraController.Callback listener = this.callback;
        if (null != listener) {
            listener.onStop(this);
        }
    }

    private void notifyConfigure() {
        final CameraController.Callback listener = this.callback;
        if (null != listener) {
            listener.onConfigure(this);
        }
    }

    private void notifyError(final int code, final Exception error) {
        final CameraController.Callback listener = this.callback;
        if (null != listener) {
            listener.onError(this, code, error);
        }
    }

    /**
     * This listener is handed to the wrapped camera, and its private constructor means only this
     * client creates it. Each event is re-dispatched with the outer client, not the controller
     * passed in.
     */
    public class CameraCallback implements CameraController.Callback {
        private CameraCallback() {}

        @Override
        public void onOpen(CameraController cameraController) {
            CameraClient2.handleOpen(CameraClient2.this);
        }

        @Override
        public void onPreviewStart(CameraController cameraController) {
            CameraClient2.handlePreviewStart(CameraClient2.this);
            // 打点
            getFrameTimer(CameraClient2.this).reportFirstFrame();
        }

        @Override
        public void onStop(CameraController cameraController) {
            CameraClient2.handleStop(CameraClient2.this);
        }

        @Override
        public void onConfigure(CameraController cameraController) {
            CameraClient2.handleConfigure(CameraClient2.this);
        }

        @Override
        public void onError(CameraController cameraController, int code, Exception error) {
            CameraClient2.handleError(CameraClient2.this, code, error);
        }
    }

    /**
     * Static accessor that CameraCallback uses to reach the per-client first-frame tracker.
     */
    public static FirstFrameTracker getFrameTimer(CameraClient2 client) {
        return client.frameTimer;
    }

}
