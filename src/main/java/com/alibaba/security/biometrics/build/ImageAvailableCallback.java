package com.alibaba.security.biometrics.build;

import android.media.ImageReader;

/**
 * camera2 帧回调：读出最新一帧交给预览监听，录制中时也交给录制
 */
public class ImageAvailableCallback implements ImageReader.OnImageAvailableListener {
    public final Camera2Preview preview;

    public ImageAvailableCallback(Camera2Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        byte[] frame = Camera2Preview.readFrame(preview, reader);
        if (frame == null) {
            return;
        }
        preview.onFrame(frame, preview.previewRotation);
        if (Camera2Preview.isRecording(preview) && Camera2Preview.getVideoRecorder(preview) != null) {
            Camera2Preview.getVideoRecorder(preview).record(frame);
        }
    }
}
