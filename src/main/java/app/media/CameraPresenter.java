/*
 * Drives a camera session that captures still photos, runs each one through the session project's
 * filter, beauty, shape and sticker settings, and hands the finished Bitmap to a CaptureListener.
 * initialize() builds the session and camera and registers this object as the camera callback, so
 * onOpen() later picks picture and preview sizes for the chosen ImageRatio. A shutter press flows
 * takePicture3() → camera.takePicture() → pictureCaptureObserver → processCapture() on the main
 * thread → an ImageEditSession → exportCallback → listener. The Activity lifecycle must call
 * resume(), pause(), finishSession() and release() to start, stop and close the session and
 * camera.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;

import com.taobao.android.publisher.modules.camera.edit.ImageRatio;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.util.AspectRatioUtils;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.tixel.android.camera.OutputSizeTable;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.media.MediaEventHandler;
import com.taobao.tixel.api.session.SessionUsage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CameraPresenter implements CameraController.AutoFocusCallback, CameraController.Callback {

    private static final String LOG_TAG = "crp";
    /**
     * Optional receiver for captured images, focus state, facing and preview size; every use
     * checks it for null, so events before setCaptureListener() are dropped.
     */
    private CaptureListener listener;
    private CameraController camera;

    private PermissionRequester2 permissionHelper = new PermissionRequester2();

    private SessionComponents sessionManager;
    private Session session;
    private ImageRatio ratio;

    private Activity activity;
    /**
     * Read only by applyFlashMode() just before a capture, so toggleFlash() has no effect on the
     * camera until the next shutter press.
     */
    private boolean flashOn;
    private boolean frontFacing;

    /**
     * Main-thread queue shared by capture processing and the delayed shutter; clearing it with a
     * null token drops both kinds of pending work.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns the camera's capture payload into bytes and decodes them into a Bitmap before handing
     * it to processCapture().
     */
    private final MediaEventHandler pictureCaptureObserver = new MediaEventHandler() {
        @Override
        public void onEvent(@NonNull TrackedReference<?> reference, @Nullable Object provider) {
            PublishLog.debug(LOG_TAG, "onImageCaptured->" + reference);
            byte[] imageBytes = null;
            if (reference.get() instanceof ByteBuffer) {
                ByteBuffer byteBuffer = (ByteBuffer) reference.get();
                // array() hands over the whole backing array and throws if the buffer is not
                // array-backed.
                imageBytes = byteBuffer.array();
            } else if (reference.get() instanceof Image) {
                Image image = (Image) reference.get();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // Copies only the remaining bytes of the first plane, then closes the Image so the
                // camera can reuse it.
                imageBytes = new byte[buffer.remaining()];
                buffer.get(imageBytes);
                image.close();
            }
            // Payloads that are neither a ByteBuffer nor an Image are dropped here with no
            // callback.
            if(null == imageBytes) return;
            // decodeByteArray returns null for bytes it cannot decode; processCapture() then skips
            // the export.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            CameraPresenter.this.processCapture(reference,bitmap);
        }
    };

    private Project project;

    /**
     * 配置预览，拍照相关数据
     */
    private void configureStreams(CameraController camera) {
        // Called from onOpen() once the camera is open; without an active stream configuration
        // nothing is changed.
        if (null == camera) return;

        try {
            StreamConfiguration stream = camera.getActiveStreamConfiguration();
            if (null == stream) return;
            final OutputSizeTable sizeCharacteristics = (OutputSizeTable) camera.getActiveCameraCharacteristicSet().getObject(5);

            // Regular and high-resolution JPEG sizes are pooled into one list so the closest match
            // can come from either.
            List<int[]> imageSize = new ArrayList<>();
            int[][] normalImage = sizeCharacteristics.getSizesForFormat(ImageFormat.JPEG);
            if(null != normalImage){
                for(int[] size : normalImage){
                    imageSize.add(new int[]{size[0],size[1]});
                }
            }

            int[][] highResImage = sizeCharacteristics.getHighResolutionOutputSizes(ImageFormat.JPEG);
            if(null != highResImage){
                for(int[] highSize : highResImage){
                    imageSize.add(new int[]{highSize[0],highSize[1]});
                }
            }

            int[][] availableImageSizes = imageSize.toArray(new int[imageSize.size()][2]);

            // set desired picture size
            int[] targetPickSize;
            // RATIO_1_1 aims at 1080x1080; RATIO_3_4 and every other ratio aim at 1440x1080.
            if(ratio == ImageRatio.RATIO_3_4) {
                targetPickSize = new int[]{1440, 1080};
            }else if(ratio == ImageRatio.RATIO_1_1){
                targetPickSize = new int[]{1080, 1080};
            }else{
                targetPickSize = new int[]{1440, 1080};
            }
            // The aspect passed is width over height: 1440/1080 ≈ 1.333 for 3:4, and 1080/1080 =
            // 1.0 for 1:1.
            int[] pickSize= AspectRatioUtils.findClosestSize(availableImageSizes,
                    targetPickSize, (float) targetPickSize[0] / targetPickSize[1]);
            stream.setPictureSize(pickSize);

            // Named setMirrored in the files; the light camera's presenter makes the same call as
            // setRecordingHint(false).
            stream.setRecordingHint(false);

            // find preview size consistent with surface
            final int[][] availableSizes = sizeCharacteristics.getSizesForClass(android.graphics.SurfaceTexture.class);
            // The preview target uses the same per-ratio sizes as the picture, so preview and
            // photo keep the same aspect.
            int[] targetPreviewSize;
            if (ratio == ImageRatio.RATIO_3_4) {
                targetPreviewSize = new int[]{1440, 1080};
            }else if(ratio == ImageRatio.RATIO_1_1){
                targetPreviewSize = new int[]{1080, 1080};
            }else{
                targetPreviewSize = new int[]{1440, 1080};
            }
            final int[] size = AspectRatioUtils.findClosestSize(availableSizes,
                    targetPreviewSize, (float)targetPreviewSize[0] / targetPreviewSize[1]);

            stream.setPreviewSize(size);
            // Applies the picture size, recording hint and preview size together; the setters
            // alone do not take effect before this.
            stream.reconfigure();
            PublishLog.debug("LcCamera","preview size-> "+size[0]+"x"+size[1]);
            PublishLog.debug("LcCamera","picture size-> "+pickSize[0]+"x"+pickSize[1]);
        } catch (Exception e) {
            PublishLog.error("LcCamera", "record error: " + e.getMessage());
        }
    }

    public CameraPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before resume(); it creates the session and camera that every other method
     * null-checks.
     */
    public void initialize(Bundle savedInstanceState, SurfaceView cameraRenderView,
                           boolean frontFacing, ImageRatio ratio) {

        this.frontFacing = frontFacing;
        this.ratio = ratio;
        sessionManager = SessionFactory.create(activity, savedInstanceState);
        session = sessionManager.getSession();
        // The session is reset before a mission is set, so state from a restored bundle does not
        // carry into this capture.
        session.reset();
        session.setMission(SubMission.RECORE);
        this.project = session.getProject();

        // Passing this as the callback routes onOpen, onAutoFocus and the other camera events to
        // this presenter.
        camera = SessionFactory.createCamera(activity.getApplicationContext(), this, false, false);
        // Permission starts as not granted and is switched on only when the CAMERA permission is
        // already held; otherwise a toast is shown and it stays off.
        camera.setPermissionGranted(false);
        // Front facing maps to 0 and rear to 1, the same mapping switchCamera() uses.
        camera.setFacing(frontFacing ? 0 : 1);

        // Add the preview surface as a camera output.
        camera.addOutputTarget(cameraRenderView.getHolder());

        // Specify a callback method called when an image is captured.
        camera.setPictureCaptureObserver(pictureCaptureObserver);
        // Signal that we will use the session for capturing images.
        session.setUsage(SessionUsage.IMAGE_CAPTURE);

        if (permissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            camera.setPermissionGranted(true);
        } else {
            HomeToast.makeText(AppContextHolder.getContext(),activity.getString(R.string.tm_imlab_permission_camera_denied)).show();
        }
    }

    public void setCaptureListener(CaptureListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the export to the main thread; a null reference or null bitmap ends the work silently.
     */
    private void processCapture(TrackedReference<?> reference , Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                PublishLog.debug(LOG_TAG, "onOriginalImageTaken-> bitmap : " + String.valueOf(bitmap));
                int width;
                int height;

                if(reference != null && bitmap != null){

                    // orientations 5 to 8 are turned by 90 degrees, so width and height swap
                    if (reference.getIndex() == 5 ||
                            reference.getIndex() == 6 ||
                            reference.getIndex() == 7  ||
                            reference.getIndex() == 8) {

                        width = bitmap.getHeight();
                        height = bitmap.getWidth();
                    } else {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }

                    // Mode carries the orientation index, and both the input and output sizes are
                    // the orientation-corrected width and height.
                    final ImageEditSession exporter = buildExportParams()
                            .setMode(reference.getIndex())
                            .setSize(width, height)
                            .setOutputSize(width, height)
                            .setBitmap(bitmap)
                            .setFlags(-1)
                            .setTimestamp(System.currentTimeMillis())
                            .build(sessionManager, session);

                    // Each capture gets its own exporter, released as soon as it reports a result,
                    // before the result is forwarded.
                    exporter.setListener(new ImageEditSession.ResultListener() {
                        @Override
                        public void onResult(Bitmap result) {
                            exporter.release();
                            exportCallback.onResult(result);
                        }
                    });
                    // refresh() starts the export; the result arrives through the listener set
                    // just above.
                    exporter.refresh();

                    PublishLog.debug(LOG_TAG, "onOriginalImageTaken-> mImageExporter start");
                }

            }
        });
    }

    /**
     * Reads the project's current filter, beauty, shape and sticker data at capture time, so edits
     * made during preview apply to the next photo.
     */
    private ImageEditSession.Builder buildExportParams() {
        return new ImageEditSession.Builder()
                .setFilter(ProjectTrackUtils.getRecorderFilterRes(project))
                .setBeauty(ProjectTrackUtils.getBeautyData(project))
                .setShape(ProjectTrackUtils.getShapeData(project))
                .setSticker(ProjectTrackUtils.getStickerTrack(project));
    }

    private ImageEditSession.ResultListener exportCallback = new ImageEditSession.ResultListener() {
        @Override
        public void onResult(Bitmap bitmap) {
            PublishLog.debug(LOG_TAG, "mImageExportCallback-> bitmap : " + bitmap);
            // The exporter that produced this result is released before this call, so a failed
            // export still frees it.
            if (bitmap == null) {
                return;
            }

            if(listener != null){
                listener.onImageCaptured(bitmap);
            }
        }
    };

    /**
     * Prepares the session before starting the camera.
     */
    public void resume() {

        if (session != null) {
            session.prepare();
        }

        if (camera != null) {
            camera.start();
        }
    }

    public void pause() {

        if (session != null) {
            session.start();
        }

        if (camera != null) {
            camera.stop();
        }
    }

    public void finishSession() {

        if (session != null) {
            session.stop();
        }
    }

    /**
     * Closes the session and drops pending main-thread work, including queued captures and a
     * pending shutter; the camera is stopped only by pause().
     */
    public void release() {

        if (session != null) {
            session.close();
            session = null;
        }

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the flashlight only for the rear camera; the front camera's flash state is left
     * untouched.
     */
    private void applyFlashMode() {

        if (camera == null) {
            return;
        }

        if (!frontFacing) {
            if (flashOn) {
                camera.setFlashlight(3, 1);
            } else {
                camera.setFlashlight(1, 0);
            }
        }

        // onFacingChanged is sent only when flash is on, reporting the current facing.
        if (flashOn && listener != null) {
            listener.onFacingChanged(frontFacing);
        }
    }

    /**
     * Skipped when the camera is missing or the Activity is destroyed, so a late tap cannot
     * trigger a capture.
     */
    public void takePicture3(){
        if (camera != null && activity != null && !activity.isDestroyed()) {
            PublishLog.debug(LOG_TAG, "onClick-> takePicture");
            applyFlashMode();
            // Clears every pending runnable, so repeated taps collapse into one shutter, but a
            // capture still waiting in processCapture() is dropped too.
            mainHandler.removeCallbacksAndMessages(null);
            // The shutter fires 130 ms after the flash mode is applied.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    camera.takePicture();
                }
            }, 130);
        }
    }

    /**
     * Flips facing in place; flash is not reapplied until the next capture.
     */
    public void switchCamera() {

        if (camera != null) {
            frontFacing = !frontFacing;
            camera.setFacing(frontFacing ? 0 : 1);
        }
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void toggleFlash() {
        flashOn = !flashOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Converts view pixels to 0..1 fractions: a tap at (540, 960) on a 1080x1920 view focuses at
     * (0.5, 0.5). w and h must be non-zero, or the result is Infinity or NaN.
     */
    public void focusAt(float x, float y, int w, int h) {
        camera.autoFocus(x / w, y / h, 1, this);
    }

    @Override
    public void onOpen(CameraController cameraController) {
        // Streams are configured before the preview size is read, so the listener gets the size
        // that results from configureStreams().
        configureStreams(cameraController);
        if(null != listener) {
            listener.onPreviewSizeChanged(new int[]{cameraController.getPreviewDisplayWidth(), cameraController.getPreviewDisplayHeight()});
        }
    }

    @Override
    public void onConfigure(CameraController cameraController) {

    }

    @Override
    public void onStop(CameraController cameraController) {

    }

    @Override
    public void onAutoFocus(boolean b, CameraController cameraController) {
        // Forwards the autofocus result as the ready flag.
        if(null != listener){
            listener.onReadyChanged(b);
        }
    }

    @Override
    public void onError(CameraController cameraController, int i, @NonNull Exception e) {

    }

    @Override
    public void onPreviewStart(CameraController cameraController) {

    }




    /**
     * Implemented by the screen that hosts the camera; all of its calls come from this presenter's
     * callbacks.
     */
    public interface CaptureListener {
        void onImageCaptured(Bitmap bitmap);
        void onReadyChanged(boolean isready);
        void onFacingChanged(boolean frontFacing);
        void onPreviewSizeChanged(int[] size);

    }
}
