/*
 * Enumerates the phases a StageInfo can be in: notify, decision making, download and effect.
 */
package com.alibaba.emas.datalab.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 阶段
 */
public enum Stage {
    /**
     * 通知
     */
    NOTIFY,
    /**
     * 决策
     */
    DECISION_MAKE,
    /**
     * 下载
     */
    DOWNLOAD,
    /**
     * 生效
     */
    EFFECT;

    public static transient volatile IpChange $ipChange;
}
