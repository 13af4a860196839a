/*
 * Serializable response carrying one long in module, which stays 0 until assigned.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CircleCountResponse implements Serializable {
    public static transient volatile IpChange $ipChange;
    public long module;
}
