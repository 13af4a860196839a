/*
 * Default TimeProvider returning System.currentTimeMillis, wall-clock milliseconds that move if
 * the system time is changed, unless a set $ipChange supplies the value.
 */
package com.taobao.message.kit.provider;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultTimeProvider implements TimeProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public long getCurrentTimeStamp() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCurrentTimeStamp.()J", new Object[]{this})).longValue() : System.currentTimeMillis();
    }
}
