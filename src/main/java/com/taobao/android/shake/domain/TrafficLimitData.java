/*
 * Serializable holder for five public string fields with no behavior of its own; the static hook
 * field is never serialized.
 */
package com.taobao.android.shake.domain;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TrafficLimitData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String endTime;
    public String startTime;
    public String title;
    public String type;
    public String url;
}
