package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.video.VideoRecorderService;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * camera1 预览：在 SurfaceView 的画布上打开前置摄像头，逐帧交给预览监听（PreviewFrameCallback），录制中时也交给录制
 */
public class RecordingCamera extends CameraAdapter<SurfaceHolder> {

    public Camera camera;

    public boolean recording;

    public VideoRecorderService videoRecorder;

    public RecordingCamera(Context context, ALBiometricsParams params) {
        super(context, params);
    }

    @Override
    public void openCamera(SurfaceHolder holder) {
        int cameraId = findCameraId();
        if (cameraId < 0) {
            notifyError(-10102, "no camera1 id");
            return;
        }
        try {
            camera = Camera.open(cameraId);
            configureCamera();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(new PreviewFrameCallback(this, previewRotation));
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            notifyError(-10102, "camera1 start fail: " + e.getMessage());
            return;
        }
        scheduleInit();
    }

    @Override
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void configureCamera() {
        recording = false;
        Camera.Parameters parameters = camera.getParameters();
        previewSize = chooseSize(toPoints(parameters.getSupportedPreviewSizes()));
        pictureSize = choosePreviewSize(toPoints(parameters.getSupportedPictureSizes()), 0.0f, 600);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.x, pictureSize.y);
        }
        camera.setParameters(parameters);
        previewRotation = computeRotation();
        camera.setDisplayOrientation(previewRotation);
    }

    @Override
    public void startRecording() {
        if (videoRecorder == null) {
            videoRecorder = new VideoRecorderService(context);
        }
        videoRecorder.init(previewSize.x, previewSize.y, 30, previewRotation);
        recording = true;
    }

    @Override
    public void stopRecording(OnCameraVideoReorderListener listener) {
        recording = false;
        if (videoRecorder != null) {
            videoRecorder.release(listener);
        }
    }

    public static boolean isRecording(RecordingCamera camera) {
        return camera.recording;
    }

    public static VideoRecorderService getRecorder(RecordingCamera camera) {
        return camera.videoRecorder;
    }

    /**
     * The front camera, else the first one; -1 when the device has none.
     */
    private int findCameraId() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    private int computeRotation() {
        CameraDeviceChecker display = new CameraDeviceChecker(context);
        display.applyRotation(false);
        int degrees = display.getRotation();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findCameraId(), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static List<Point> toPoints(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        for (Camera.Size size : sizes) {
            points.add(new Point(size.width, size.height));
        }
        return points;
    }
}
