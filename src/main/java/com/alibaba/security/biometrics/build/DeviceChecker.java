package com.alibaba.security.biometrics.build;

/**
 * 摄像头画面旋转：当前角度，按屏幕方向更新
 */
public interface DeviceChecker {
    int getRotation();

    boolean applyRotation(boolean tickleAnimationEnable);
}
