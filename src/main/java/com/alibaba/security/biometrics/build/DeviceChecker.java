package com.alibaba.security.biometrics.build;

/**
 * 设备检查：能否做活体检测（失败时的错误码）；摄像头画面旋转：当前角度，按屏幕方向更新
 */
public interface DeviceChecker {
    int getRotation();

    boolean applyRotation(boolean tickleAnimationEnable);

    boolean check(boolean supportX86);

    int getErrorCode();
}
