// Stand-in for pissarro's camera preview view (com.taobao.android.pissarro.camera.widget.CameraView, a camera library not rebuilt): a plain view with no device behind it. It keeps the facing and flash it is set and whether it is started; with no device, a picture request delivers no picture.
package com.taobao.android.pissarro.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.pissarro.camera.base.CallbackHandlers;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    /** Told of the pictures taken. */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, Bitmap bitmap) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private CallbackHandlers.ExceptionHandler exceptionHandler;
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

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Told when the camera can't be used. */
    public void setExceptionHandler(CallbackHandlers.ExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public void start() {
        started = true;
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

    /** 0 off, 1 on, 3 auto. */
    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }
}
