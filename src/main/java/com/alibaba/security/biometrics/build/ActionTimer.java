package com.alibaba.security.biometrics.build;

/**
 * 动作计时：一个动作展示多久后重置（毫秒，0 为不重置）
 */
public class ActionTimer {
    public int delayMillis;

    public static int getDelay(ActionTimer timer) {
        return timer == null ? 0 : timer.delayMillis;
    }
}
