/*
 * CameraDeviceChecker subclass whose applyRotation simply defers to the parent and whose
 * getRotation returns the inherited rotation field directly.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;

public class RotationCameraWidget extends CameraDeviceChecker {

    public RotationCameraWidget(Context context) {
        super(context);
    }

    @Override
    public boolean applyRotation(boolean tickleAnimationEnable) {
        return super.applyRotation(tickleAnimationEnable);
    }

    @Override
    public int getRotation() {
        return rotation;
    }
}
