/*
 * Default TimeOutScheduleProvider that supplies no scheduler: getOutTimeScheduler returns null
 * unless $ipChange is set, in which case it returns that object's result.
 */
package com.taobao.message.kit.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.TimeScheduler;

public class DefaultTimeOutScheduleProvider implements TimeOutScheduleProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public TimeScheduler getOutTimeScheduler() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TimeScheduler) ipChange.ipc$dispatch("getOutTimeScheduler.()Lcom/taobao/message/kit/core/TimeScheduler;", new Object[]{this}) : null;
    }
}
