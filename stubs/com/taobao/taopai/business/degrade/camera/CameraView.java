// Stand-in for the degrade recorder's camera preview view (com.taobao.taopai.business.degrade.camera.CameraView, a camera library not rebuilt): a plain view with no device behind it. It keeps the facing and flash it is set, reports the preview ready on start, sets up a recorder it is bound to for the camera and microphone, and answers focus and picture requests with no picture and a failed focus.
package com.taobao.taopai.business.degrade.camera;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    /** Told of the preview and of pictures taken. */
    public abstract static class Callback {
        public void onPreviewReady(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing;
    private int flash;
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Opens the preview: with no camera device behind it, it is ready at once. */
    public void start() {
        started = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onPreviewReady(this);
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isCameraOpened() {
        return started;
    }

    /** No device takes the picture, so none is delivered. */
    public void takePicture() {
    }

    /** 0 back, 1 front. */
    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /** 0 off, 2 torch as the recorder sets it. */
    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    /** Sets the recorder up to record from the camera and microphone (null unbinds). */
    public void bindRecorder(MediaRecorder recorder) {
        if (recorder == null) {
            return;
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    }

    /** No lens to focus: the request ends unfocused. */
    public void autoFocus(float x, float y, float size, CameraControl.AutoFocusCallback callback) {
        callback.onAutoFocus(false);
    }
}
