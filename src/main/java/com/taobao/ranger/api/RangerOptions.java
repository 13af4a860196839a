/*
 * Per-call options for executeABTest and trackAll; trackAll fills the public fields from its data,
 * and bizName starts as "ranger".
 */
package com.taobao.ranger.api;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Ranger SDK配置
 */
public class RangerOptions implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String rangerBucketsAlias;
    public String trackGroup;
    public String bizName = "ranger";
    public boolean isNative = true;


}
