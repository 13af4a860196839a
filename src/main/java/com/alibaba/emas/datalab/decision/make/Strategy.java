/*
 * Two-valued choice of whether an update may proceed; StageInfo defaults to UPDATE.
 */
package com.alibaba.emas.datalab.decision.make;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 是否更新的策略
 */
public enum Strategy {
    /**
     * 更新
     */
    UPDATE,
    /**
     * 禁止更新
     */
    CANNOT_UPDATE;

    public static transient volatile IpChange $ipChange;
}
