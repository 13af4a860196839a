/*
 * DeviceChecker that chooses its implementation once, in the constructor: RotationCameraWidget
 * when DisplayUtils reports rotation mode, otherwise CameraDeviceChecker. All four interface
 * methods are then forwarded to it unchanged.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;

import com.alibaba.security.common.utils.DisplayUtils;

/**
 * description：根据是否为旋转模式选择实现
 */
public class CameraWidgetSelector implements DeviceChecker {

    /**
     * Public and not final, so other code can replace it; the rotation mode is not checked again
     * after construction.
     */
    public DeviceChecker delegate;

    public CameraWidgetSelector(Context context) {
        if (DisplayUtils.isRotationMode()) {
            delegate = new RotationCameraWidget(context);
        } else {
            delegate = new CameraDeviceChecker(context);
        }
    }

    @Override
    public int getRotation() {
        return delegate.getRotation();
    }

    @Override
    public boolean applyRotation(boolean tickleAnimationEnable) {
        return delegate.applyRotation(tickleAnimationEnable);
    }

    @Override
    public boolean check(boolean supportX86) {
        return delegate.check(supportX86);
    }

    @Override
    public int getErrorCode() {
        return delegate.getErrorCode();
    }
}
