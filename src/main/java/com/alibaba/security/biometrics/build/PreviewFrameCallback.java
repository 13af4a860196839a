/*
 * Camera preview callback that hands each raw frame to its RecordingCamera and, while a recording
 * runs, also feeds that frame to the camera's recorder.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;

/**
 * <p>
 * 预览视频帧回调,包装原生相机的回调
 * </p>
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {

    public final RecordingCamera camera;
    public final int cameraId;

    public PreviewFrameCallback(RecordingCamera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // cameraId is passed as onFrame's second argument, and the frame is delivered before it is
        // given to the recorder.
        this.camera.onFrame(data, cameraId);
        // The recorder is looked up again after the null check, and it gets the same byte array
        // that was just delivered.
        if (RecordingCamera.isRecording(this.camera)) {
            if (RecordingCamera.getRecorder(this.camera) != null) {
                RecordingCamera.getRecorder(this.camera).record(data);
            }
        }
    }
}
