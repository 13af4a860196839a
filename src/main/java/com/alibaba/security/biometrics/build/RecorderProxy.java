/*
 * Forwards every PreviewController call to a replaceable recorder, so callers can hold one object
 * while the recorder behind it is set, swapped or absent. Each method checks the field first.
 * Without a recorder, the void calls do nothing and getPreviewSize and buildSizeInfo return null.
 */
package com.alibaba.security.biometrics.build;

import android.util.Pair;

import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

public class RecorderProxy<T> implements PreviewController<T> {
    /**
     * 录制对象
     */
    public PreviewController<T> recorder;

    /**
     * 设置录制器引用
     *
     * @param recorder
     */
    public void setRecorder(PreviewController<T> recorder) {
        // Passing null turns every later call into a no-op or a null result until a recorder is
        // set again.
        this.recorder = recorder;
    }

    @Override
    public void resume() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public Pair<Integer, Integer> getPreviewSize() {
        // Callers must handle null here and in buildSizeInfo when no recorder is set.
        return recorder != null ? recorder.getPreviewSize() : null;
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
    public void start(T target, FrameCallback callback) {
        if (recorder != null) {
            // Without a recorder the callback is dropped, so it receives no frames, errors or
            // success calls.
            recorder.start(target, callback);
        }
    }

    @Override
    public CameraSizeInfo buildSizeInfo() {
        return recorder != null ? recorder.buildSizeInfo() : null;
    }

    @Override
    public void startRecording() {
        if (recorder != null) {
            recorder.startRecording();
        }
    }

    @Override
    public void stopRecording(OnCameraVideoReorderListener onCameraVideoReorderListener) {
        if (recorder != null) {
            recorder.stopRecording(onCameraVideoReorderListener);
        }
    }

}
