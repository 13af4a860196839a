/*
 * Names the four detector kinds, each tagged with a distinct single-bit int.
 */
package com.garroto.sentry.detector;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 探测器类型
 */
public enum DetectorType {
    /**
     * BEACON
     */
    BEACON(1),
    /**
     * 声波
     */
    SONIC(2),
    /**
     * WIFI
     */
    WIFI_LIST(1 << 2),
    /**
     * WIFI_P2P
     */
    WIFI_P2P(1 << 3);

    public transient static volatile IpChange $ipChange;
    private DetectorType(int value) {
        this.value = value;
    }
    private final int value;
    /**
     * Returns 1, 2, 4 or 8, as fixed in the constant's declaration.
     */
    public int value() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("value.()I", new Object[]{this})).intValue();
        }
        return this.value;
    }
}
