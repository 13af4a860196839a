package com.alibaba.security.biometrics.build;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.view.CameraSurfaceView;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

/**
 * The liveness screen's camera preview: a square surface on the mask's circle, which can be scaled
 * and whose camera can be turned off and on.
 */
public class CameraViewController {
    private final FaceLivenessLayout layout;
    private final WindowManager windowManager;
    public CameraSurfaceView surfaceView;

    public CameraViewController(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public void init() {
        surfaceView = new CameraSurfaceView(layout.getContext());
        layout.addView(surfaceView, new RelativeLayout.LayoutParams(0, 0));
    }

    public void fitInScreen(Point center, int size) {
        if (surfaceView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = center.x - size / 2;
        params.topMargin = center.y - size / 2;
        surfaceView.setLayoutParams(params);
    }

    public void stop() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
            setScale(1.0f);
        }
    }

    public void setScale(float scale) {
        if (surfaceView != null) {
            surfaceView.setScaleX(scale);
            surfaceView.setScaleY(scale);
        }
    }

    public void setCameraEnabled(boolean enabled) {
        if (surfaceView != null) {
            surfaceView.setCameraEnabled(enabled);
        }
    }

    public void setSurfaceListener(CameraSurfaceView.CameraSurfaceListener listener) {
        if (surfaceView != null) {
            surfaceView.setListener(listener);
        }
    }

    public void stopCamera() {
        setCameraEnabled(false);
    }

    public void destroy() {
        if (surfaceView != null) {
            surfaceView.setListener(null);
            layout.removeView(surfaceView);
            surfaceView = null;
        }
    }
}
