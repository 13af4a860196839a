/*
 * Opens the device's first front-facing camera through the Camera2 API and picks preview and
 * picture sizes and a frame rotation. It then streams YUV frames both into a caller-given preview
 * Surface and into an ImageReader. openCamera restarts a background handler thread, resolves the
 * camera id and parameters, takes cameraLock and asks CameraManager to open the device
 * asynchronously. The static accessors let other classes holding an instance read and set its
 * fields and run steps such as createPreviewSession and releaseCamera2. Each frame taken from the
 * reader is repacked as NV21 and passed to onFrame with the computed rotation.
 */
package com.alibaba.security.biometrics.build;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.video.VideoRecorderService;
import com.alibaba.security.common.utils.ExceptionUtils;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2Preview extends CameraAdapter<Surface> {

    /**
     * Values for the colorFormat argument of convertImageToBytes: I420 writes the whole U plane
     * and then the whole V plane after Y, while NV21 interleaves V and U after Y.
     */
    public static final int FORMAT_I420 = 1;

    public static final int FORMAT_NV21 = 2;

    /**
     * Scratch values for the plane currently being copied in convertImageToBytes, overwritten for
     * every plane of every frame.
     */
    public int rowStride;

    public int pixelStride;

    public int chromaShift;

    public int planeWidth;

    public int planeHeight;

    /**
     * Longest wait, in milliseconds, for cameraLock before openCamera gives up and reports -10102.
     */
    public static final int LOCK_TIMEOUT_MS = 2500;

    public CameraDevice cameraDevice;

    public boolean recording;

    public CameraManager cameraManager;

    public CaptureRequest.Builder requestBuilder;

    public ImageReader imageReader;

    public VideoRecorderService videoRecorder;

    public Camera2Thread backgroundThread;

    public String cameraId;

    /**
     * Write position and spacing into the output array for the plane being copied; a step of 2
     * leaves every other byte free for the other chroma plane.
     */
    public int outputOffset = 0;

    public int outputStep = 1;

    public Surface previewSurface;

    public CameraCaptureSession captureSession;

    public CameraDevice.StateCallback deviceStateCallback = new DeviceStateCallback(this);

    public CameraCaptureSession.StateCallback sessionStateCallback = new SessionStateCallback(this);

    /**
     * A single permit guards opening and closing: openCamera takes it before
     * CameraManager.openCamera and gives it back here only if that call throws, while
     * releaseCamera2 blocks until it can take it.
     */
    public Semaphore cameraLock = new Semaphore(1);

    /**
     * The handler thread created here is not started; openCamera stops it and starts a fresh one.
     */
    public Camera2Preview(Context context, ALBiometricsParams config) {
        super(context, config);
        cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        initBackgroundThread();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(Surface previewSurface) {
        // A new thread is made for each open, because a HandlerThread cannot be started twice and
        // releaseCamera2 quits the previous one.
        restartBackgroundThread();
        this.previewSurface = previewSurface;
        String id;
        try {
            id = findCameraId(cameraManager);
        } catch (CameraAccessException e) {
            notifyError(-10102, "find camera2 id fail: " + e.getReason());
            return;
        }
        // findCameraId returns null when no front lens exists, and that case is reported here.
        if (TextUtils.isEmpty(id)) {
            notifyError(-10102, "no camera2 id");
            return;
        }
        try {
            // Sizes and rotation must be known before opening, because createImageReader and
            // startRecording read previewSize and previewRotation.
            if (!setupCameraParams(cameraManager, id)) {
                notifyError(-10102, "no config camera params");
                return;
            }
        } catch (CameraAccessException e) {
            notifyError(-10102, "config camera params error: " + e.getReason());
            return;
        }
        try {
            // Waits up to LOCK_TIMEOUT_MS, so a release still running on another thread can finish
            // before a new device is opened.
            if (!cameraLock.tryAcquire(LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                notifyError(-10102, "Time out waiting to lock camera opening");
                return;
            }
        } catch (InterruptedException e) {
            notifyError(-10102, "Time out waiting to lock camera opening by interrupted exception");
            return;
        }
        configureCamera();

        try {
            // Opening is asynchronous; its outcome arrives on deviceStateCallback, run on the
            // background thread's handler.
            cameraManager.openCamera(id, deviceStateCallback, backgroundThread.getHandler());
        } catch (CameraAccessException e) {
            // The permit is handed back on this path because the open request itself failed.
            cameraLock.release();
            notifyError(-10102, "camera2 start fail: " + e.getReason());
        }
    }

    @Override
    public void releaseCamera() {
        releaseCamera2();
    }

    @Override
    public void startRecording() {
        // The recorder is created once and reused by later recordings; stopRecording uses it
        // without a null check, so it must follow startRecording.
        if (videoRecorder == null) {
            videoRecorder = new VideoRecorderService(context);
        }
        // Records at the preview resolution and 30 frames per second, with the same rotation that
        // is passed to onFrame.
        videoRecorder.init(previewSize.x, previewSize.y, 30, previewRotation);
        recording = true;
    }

    @Override
    public void stopRecording(OnCameraVideoReorderListener listener) {
        recording = false;
        videoRecorder.release(listener);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    // ===========================================================================================================
    //  ---------------------------------- Release Camera Related Logics -------------------------------------
    // ===========================================================================================================
    private void releaseCamera2() {
        // Tracks whether the permit was taken, so the finally block never releases a permit this
        // call does not hold.
        boolean acquired = false;
        try {
            // Blocks without a timeout, so this waits until an open in progress hands back its
            // permit.
            cameraLock.acquire();
            acquired = true;
            // The session is closed before the device it belongs to, and the reader after both.
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
            // The thread is quit last, so its handler stops delivering messages; the next
            // openCamera starts a new one.
            stopBackgroundThread();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; nothing has been closed in this case, because acquire
            // is the first step.
            Thread.currentThread().interrupt();
        } finally {
            if (acquired) {
                cameraLock.release();
            }
        }
    }


    // ===========================================================================================================
    //  -------------------------------------- Config Function -----------------------------------
    // ===========================================================================================================
    @Override
    public void configureCamera() {
        // Only resets the recording flag; openCamera calls it once the lock is held and before the
        // device opens.
        recording = false;
    }

    private boolean setupCameraParams(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a stream map no sizes can be chosen, and openCamera reports the camera as not
        // configurable.
        if (null == streamConfigurationMap) {
            return false;
        }
        chooseVideoSize(streamConfigurationMap);
        chooseImageSize(streamConfigurationMap);
        computeDisplayOrientation(cameraCharacteristics);
        return true;
    }

    private void chooseVideoSize(StreamConfigurationMap streamConfigurationMap) {
        // Candidates are the sizes supported for SurfaceHolder output; the choice itself is left
        // to chooseSize.
        List<Size> outputSizes = new ArrayList<>(Arrays.asList(streamConfigurationMap.getOutputSizes(SurfaceHolder.class)));
        List<Point> previewSizes = convertSizes(outputSizes);
        previewSize = chooseSize(previewSizes);
    }

    private void chooseImageSize(StreamConfigurationMap streamConfigurationMap) {
        List<Size> outputSizes = new ArrayList<>(Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)));
        List<Point> pictureSizes = convertSizes(outputSizes);
        // The picture size comes from the JPEG output sizes, through choosePreviewSize with 0.0f
        // and 600 as its arguments.
        pictureSize = choosePreviewSize(pictureSizes, 0.0f, 600);
    }

    private List<Point> convertSizes(List<Size> outputSizes) {
        // Returns null rather than an empty list when the camera lists no sizes, so the choosers
        // receive null.
        if (null == outputSizes || outputSizes.isEmpty()) {
            return null;
        }
        List<Point> pointSizes = new ArrayList<>();
        for (Size outputSize : outputSizes) {
            Point point = new Point();
            point.x = outputSize.getWidth();
            point.y = outputSize.getHeight();
            pointSizes.add(point);
        }
        return pointSizes;
    }

    /**
     * Adds the sensor mounting angle, a fixed angle per display rotation and 270, modulo 360. For
     * example, a sensor at 270 on an unrotated display gives (270 + 90 + 270) % 360 = 270. The
     * result is stored in previewRotation as well as returned.
     */
    private int computeDisplayOrientation(CameraCharacteristics cameraCharacteristics) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 90;
                break;
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                degrees = 270;
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
            default:
                // For a value outside the four Surface constants, the raw rotation value is used
                // as degrees.
                degrees = rotation;
                break;
        }
        previewRotation = (cameraCharacteristics.get(
                CameraCharacteristics.SENSOR_ORIENTATION) + degrees + 270) % 360;
        return previewRotation;
    }

    // ===========================================================================================================
    //  ---------------------------------- CameraDevice Open Callback Logics --------------------------------------
    // ===========================================================================================================
    public static boolean isRecording(Camera2Preview preview) {
        return preview.recording;
    }

    public static VideoRecorderService getVideoRecorder(Camera2Preview preview) {
        return preview.videoRecorder;
    }

    public static CaptureRequest.Builder getRequestBuilder(Camera2Preview preview) {
        return preview.requestBuilder;
    }

    public static Camera2Thread getBackgroundThread(Camera2Preview preview) {
        return preview.backgroundThread;
    }

    public static Semaphore getCameraLock(Camera2Preview preview) {
        return preview.cameraLock;
    }

    public static CameraCaptureSession setCaptureSession(Camera2Preview preview, CameraCaptureSession captureSession) {
        preview.captureSession = captureSession;
        return captureSession;
    }

    public static CameraCaptureSession getCaptureSession(Camera2Preview preview) {
        return preview.captureSession;
    }

    public static CameraDevice setCameraDevice(Camera2Preview preview, CameraDevice cameraDevice) {
        preview.cameraDevice = cameraDevice;
        return cameraDevice;
    }

    public static void startPreview(Camera2Preview preview, String id) {
        preview.createPreviewSession(id);
    }

    public static void closeCamera(Camera2Preview preview) {
        preview.releaseCamera2();
    }

    public static byte[] readFrame(Camera2Preview preview, ImageReader reader) {
        return preview.readImageBytes(reader);
    }

    /**
     * Returns the first camera, in CameraManager list order, whose lens faces front, or null if
     * none does.
     */
    public String findCameraId(CameraManager cameraManager) throws CameraAccessException {
        String[] cameraIds = cameraManager.getCameraIdList();
        for (String id : cameraIds) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return id;
            }
        }
        return null;
    }

    private void createImageReader() {
        // Frames arrive as YUV_420_888 at the preview size; at most 2 images are held, so each
        // acquired image must be closed before new ones arrive.
        imageReader = ImageReader.newInstance(previewSize.x, previewSize.y, ImageFormat.YUV_420_888, 2);
        // The listener runs on the background thread, so frame conversion stays off the thread
        // that called openCamera.
        imageReader.setOnImageAvailableListener(new ImageAvailableCallback(this),
                backgroundThread.getHandler());
    }

    /**
     * Requires cameraDevice to be set first. Builds a preview request with continuous autofocus
     * that targets both the preview surface and the reader, and registers the same two surfaces as
     * the session's outputs.
     */
    private void createPreviewSession(String id) {
        try {
            createImageReader();
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            List<Surface> surfaceList = new ArrayList<>(2);
            requestBuilder.addTarget(previewSurface);
            surfaceList.add(previewSurface);
            requestBuilder.addTarget(imageReader.getSurface());
            surfaceList.add(imageReader.getSurface());
            cameraDevice.createCaptureSession(surfaceList, sessionStateCallback, backgroundThread.getHandler());
        } catch (Exception e) {
            if (e instanceof CameraAccessException) {
                notifyError(-10102, "camera device preview create fail: "
                        + ((CameraAccessException) e).getReason());
                releaseCamera2();
            } else {
                notifyError(-10102, "camera device preview create fail: "
                        + ExceptionUtils.getStackTrace(e));
                releaseCamera2();
            }
        }
    }

    /**
     * Creates a thread only when none exists; it stays unstarted until restartBackgroundThread.
     */
    private void initBackgroundThread() {
        if (null == backgroundThread) {
            backgroundThread = new Camera2Thread();
        }
    }

    private void restartBackgroundThread() {
        stopBackgroundThread();
        initBackgroundThread();
        // Starting the thread also creates its handler, which the open, session and image
        // callbacks are posted to.
        backgroundThread.start();
    }

    private void stopBackgroundThread() {
        if (null != backgroundThread) {
            backgroundThread.quitThread();
            backgroundThread = null;
        }
    }


    // ===========================================================================================================
    //  ---------------------------------- ImageReader Callback Logics --------------------------------------
    // ===========================================================================================================
    private byte[] readImageBytes(ImageReader reader) {
        // acquireLatestImage drops older queued frames and returns null when none is ready, in
        // which case nothing is passed on.
        Image image = reader.acquireLatestImage();
        if (null != image) {
            byte[] yuvBytes = convertImageToBytes(image, FORMAT_NV21);
            onFrame(yuvBytes, previewRotation);
            // The image is closed after copying so the reader's two slots are freed for later
            // frames.
            image.close();
            return yuvBytes;
        }
        return null;
    }

    /**
     * Copies the cropped Y, U and V planes into one packed array, honoring each plane's row and
     * pixel stride. For a 640x480 crop of a 12-bit format the array holds 460800 bytes and Y fills
     * 0 to 307199. NV21 then puts V at even offsets from 307200 and U at odd offsets from 307201.
     * I420 instead puts U at 307200 and V at 384000.
     */
    private byte[] convertImageToBytes(Image image, int colorFormat) {
        if (colorFormat != FORMAT_I420 && colorFormat != FORMAT_NV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 "
                    + "and COLOR_FormatNV21");
        }
        if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Image.Plane[] planes = image.getPlanes();
        // The size follows the image's bits per pixel, so a 12-bit 4:2:0 format gives width ×
        // height × 1.5 bytes.
        byte[] data = new byte[image.getCropRect().width()
                * image.getCropRect().height()
                * ImageFormat.getBitsPerPixel(image.getFormat())
                / 8];
        // Scratch row sized from the Y plane's stride, used when samples must be picked out one at
        // a time.
        byte[] rowData = new byte[planes[0].getRowStride()];

        for (int i = 0; i < planes.length; i++) {
            if (i == 0) {
                outputOffset = 0;
                outputStep = 1;
            } else if (i == 1) {
                if (colorFormat == FORMAT_I420) {
                    outputOffset = image.getCropRect().width() * image.getCropRect().height();
                    outputStep = 1;
                } else if (colorFormat == FORMAT_NV21) {
                    outputOffset = image.getCropRect().width() * image.getCropRect().height() + 1;
                    outputStep = 2;
                }
            } else if (i == 2) {
                if (colorFormat == FORMAT_I420) {
                    outputOffset = (int) (image.getCropRect().width() * image.getCropRect().height() * 1.25);
                    outputStep = 1;
                } else if (colorFormat == FORMAT_NV21) {
                    outputOffset = image.getCropRect().width() * image.getCropRect().height();
                    outputStep = 2;
                }
            }
            ByteBuffer buffer = planes[i].getBuffer();
            rowStride = planes[i].getRowStride();
            pixelStride = planes[i].getPixelStride();
            // Chroma planes are half width and half height, so planes after Y are shifted by one.
            chromaShift = i == 0 ? 0 : 1;
            planeWidth = image.getCropRect().width() >> chromaShift;
            planeHeight = image.getCropRect().height() >> chromaShift;
            ((Buffer) buffer).position(rowStride
                    * (image.getCropRect().top >> chromaShift)
                    + pixelStride
                    * (image.getCropRect().left >> chromaShift));
            // The buffer was first positioned at the crop's top-left sample, with the crop offsets
            // scaled down for chroma.
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // When samples are tightly packed and the destination is contiguous, the whole row
                // is copied in one call.
                if (pixelStride == 1 && outputStep == 1) {
                    length = planeWidth;
                    buffer.get(data, outputOffset, length);
                    outputOffset += length;
                } else {
                    // Reads only from the row's first sample to its last: 320 samples at pixel
                    // stride 2 span (320 - 1) × 2 + 1 = 639 bytes, of which every pixelStride-th
                    // byte is kept.
                    length = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        data[outputOffset] = rowData[col * pixelStride];
                        outputOffset += outputStep;
                    }
                }
                // Skips the row padding to reach the next row, but not after the last row, where
                // the buffer may end before a full stride.
                if (row < planeHeight - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    private boolean isSupportedFormat(Image image) {
        // Accepts NV21, YUV_420_888 and YV12; any other format makes convertImageToBytes throw.
        int format = image.getFormat();
        return format == ImageFormat.NV21
                || format == ImageFormat.YUV_420_888
                || format == ImageFormat.YV12;
    }
}
