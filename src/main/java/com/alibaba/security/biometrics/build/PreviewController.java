package com.alibaba.security.biometrics.build;

import android.util.Pair;

import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

/**
 * 摄像头预览控制：在画布 T 上开始预览，逐帧回调，暂停、恢复、停止，录制预览视频
 */
public interface PreviewController<T> {
    interface FrameCallback {
        void onFrame(byte[] frame, int width, int height, int angle);

        void onError(int code, String message);

        void onSuccess();
    }

    void start(T surface, FrameCallback callback);

    void resume();

    void pause();

    void stop();

    Pair<Integer, Integer> getPreviewSize();

    CameraSizeInfo buildSizeInfo();

    void startRecording();

    void stopRecording(OnCameraVideoReorderListener listener);
}
