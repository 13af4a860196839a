package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 摄像头画面旋转角度取自屏幕方向；角度变化时 applyRotation 返回 true
 */
public class CameraDeviceChecker implements DeviceChecker {
    public final Context context;
    public int rotation;

    public CameraDeviceChecker(Context context) {
        this.context = context;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public boolean applyRotation(boolean tickleAnimationEnable) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        boolean changed = degrees != rotation;
        rotation = degrees;
        return changed;
    }
}
