package com.alibaba.security.biometrics.build;

import android.util.Pair;

import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

/**
 * Wrapper that tolerates a missing recorder: until one is set, every call does nothing and the
 * getters return null.
 */
public class RecorderProxy implements PreviewController {
    /**
     * 录制对象
     */
    public PreviewController recorder;

    /**
     * 设置录制器引用
     *
     * @param recorder
     */
    public void setRecorder(PreviewController recorder) {
        // May be replaced or cleared at any time; later calls go to whatever is set then.
        this.recorder = recorder;
    }

    @Override
    public void start() {
        if (recorder != null) {
            recorder.start();
        }
    }

    @Override
    public Pair<Integer, Integer> getPreviewSize() {
        // Callers must handle null here and in getCameraSizeInfo when no recorder is set.
        return recorder != null ? recorder.getPreviewSize() : null;
    }

    @Override
    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    public void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    @Override
    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void prepare(Object target, FrameCallback callback) {
        if (recorder != null) {
            recorder.prepare(target, callback);
        }
    }

    @Override
    public CameraSizeInfo getCameraSizeInfo() {
        return recorder != null ? recorder.getCameraSizeInfo() : null;
    }

    @Override
    public void setOnCameraVideoReorderListener(OnCameraVideoReorderListener onCameraVideoReorderListener) {
        if (recorder != null) {
            recorder.setOnCameraVideoReorderListener(onCameraVideoReorderListener);
        }
    }

}
