package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The liveness screen's camera preview surface: it tells its listener when its surface is ready
 * (while the camera is enabled) and when it is gone; the camera itself is opened by whoever
 * listens.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraSurfaceListener {
        void onSurfaceReady(SurfaceHolder holder);

        void onSurfaceGone();
    }

    private CameraSurfaceListener listener;
    private boolean cameraEnabled = true;
    private SurfaceHolder readyHolder;

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setListener(CameraSurfaceListener listener) {
        this.listener = listener;
        if (listener != null && readyHolder != null && cameraEnabled) {
            listener.onSurfaceReady(readyHolder);
        }
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
        if (listener == null) {
            return;
        }
        if (!enabled) {
            listener.onSurfaceGone();
        } else if (readyHolder != null) {
            listener.onSurfaceReady(readyHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        readyHolder = holder;
        if (listener != null && cameraEnabled) {
            listener.onSurfaceReady(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        readyHolder = null;
        if (listener != null) {
            listener.onSurfaceGone();
        }
    }
}
