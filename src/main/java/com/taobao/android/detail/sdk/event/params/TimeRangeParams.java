/*
 * A named time range with start and end values stored as longs. The constructor leaves the
 * optional label, hint and message text null until they are assigned.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

public class TimeRangeParams {

    public static transient volatile IpChange $ipChange;
    public long startTime;

    public long endTime;

    public String label;

    public String hint;

    public String name;

    public String message;

    public TimeRangeParams(String name, long start, long end) {
        this.name = name;
        this.startTime = start;
        this.endTime = end;
    }
}
