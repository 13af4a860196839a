package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.security.common.utils.SystemUtils;

/**
 * 设备检查：x86 设备（不支持时，-10105）和没有摄像头的设备（-10102）不能做检测；
 * 摄像头画面旋转角度取自屏幕方向；角度变化时 applyRotation 返回 true
 */
public class CameraDeviceChecker implements DeviceChecker {
    public final Context context;
    public int rotation;
    public int errorCode;

    public CameraDeviceChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean check(boolean supportX86) {
        if (!supportX86 && SystemUtils.isCpuX86()) {
            errorCode = -10105;
            return false;
        }
        if (Camera.getNumberOfCameras() == 0) {
            errorCode = -10102;
            return false;
        }
        errorCode = 0;
        return true;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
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
