package com.taobao.taobao.scancode.huoyan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the scan page's camera focused: asks it to focus again every two seconds once the first
 * preview frame came, until it is stopped or the camera is released.
 */
public class PreviewHandler implements Camera.AutoFocusCallback {
    private static final long FOCUS_INTERVAL = 2000;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable focus = new Runnable() {
        @Override
        public void run() {
            try {
                camera.autoFocus(PreviewHandler.this);
            } catch (RuntimeException e) {
                // the camera was released: focusing ends
                started = false;
            }
        }
    };

    public PreviewHandler(Context context, Camera camera) {
        this.camera = camera;
    }

    public void start() {
        if (started || camera == null) {
            return;
        }
        started = true;
        handler.post(focus);
    }

    /** Focusing ends (the preview stops). */
    public void stop() {
        started = false;
        handler.removeCallbacks(focus);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (started) {
            handler.postDelayed(focus, FOCUS_INTERVAL);
        }
    }
}
