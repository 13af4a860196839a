/*
 * Extends StageInfo with a primary and a secondary key string, both starting null and set directly
 * by callers.
 */
package com.alibaba.emas.datalab.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 带一级、二级key的阶段信息
 */
public class StageNamedInfo extends StageInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * 一级key值
     */
    public String primaryKey = null;
    /**
     * 二级key值
     */
    public String secondaryKey = null;

}
