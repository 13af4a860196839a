/*
 * Extends StageInfo with a set of key strings; the set starts null, not empty.
 */
package com.alibaba.emas.datalab.stage;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

/**
 * 带Keys的阶段信息
 */
public class StageKeysInfo extends StageInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * 阶段信息里面包含的Keys信息
     */
    public Set<String> keys = null;

}
