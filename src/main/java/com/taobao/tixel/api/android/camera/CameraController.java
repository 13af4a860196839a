package com.taobao.tixel.api.android.camera;

import app.core.VideoStrategy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.taobao.taopai.media.RotatableSize;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;

/**
 * Drives one camera: facing, rotation, focus, flash, zoom, outputs and preview receivers, between
 * start and stop.
 */
public interface CameraController {

    void setPermissionGranted(boolean granted);

    void setDisplayRotation(int rotation);

    void setFacing(int cameraFacing);

    /**
     * Hints whether the camera will be used for recording.
     *
     * @param recording indicates that the camera will be used for recording.
     */
    @Deprecated
    void setRecordingHint(boolean recording);

    void takePicture();

    void setPictureCaptureObserver(@Nullable com.taobao.tixel.api.media.MediaEventHandler observer);

    /**
     * The callback receives this controller when the focus attempt ends, with the success flag.
     */
    void autoFocus(float nX, float nY, float dimen, AutoFocusCallback focusCallback);

    void addOutputTarget(SurfaceHolder target);

    boolean isAutoFocusActive();

    void zoom(boolean closer);

    @NonNull
    RotatableSize getPreviewImageDescription();


    @Deprecated
    int getPreviewDisplayWidth();

    @Deprecated
    int getPreviewDisplayHeight();

    /**
     * Adds a receiver for camera preview frames.
     */
    void addCameraPreviewReceiver(PreviewReceiver receiver);

    @Deprecated
    boolean hasFlashlight();

    void setFlashlight(int mode, int turchPeriod);

    /**
     * Checks if a front-facing camera is present.
     */
    boolean hasFrontFacingCamera();

    /**
     * Deprecated boolean overload; the int overload takes a mode and a period instead.
     */
    @Deprecated
    void setFlashlight(boolean on);


    void start();

    void stop();

    /**
     * Lifecycle notifications; onError always supplies a non-null exception together with the
     * integer code.
     */
    interface Callback {
        void onOpen(CameraController controller);

        void onConfigure(CameraController controller);

        void onError(CameraController controller, int code, @NonNull Exception exception);

        void onPreviewStart(CameraController controller);

        void onStop(CameraController controller);
    }

    interface AutoFocusCallback {
        /**
         * Called when auto focus completes.
         *
         * @param success     true if succeeded.
         * @param controller caller
         */
        void onAutoFocus(boolean success, CameraController controller);

    }

    /**
     * Null is accepted.
     */
    void setCallback(@Nullable Callback callback);

    CaptureParameterSet getCaptureParameterSetAdapter();

    @Deprecated
    void setVideoStrategy(@NonNull VideoStrategy strategy);

    /**
     * May be null, so callers must handle the absent case.
     */
    @Nullable
    com.taobao.tixel.android.camera.StreamConfiguration getActiveStreamConfiguration();

    /**
     * Gets the currently active camera characteristic set.
     */
    @Nullable
    CameraCharacteristicSet getActiveCameraCharacteristicSet();
}
