/*
 * Hands out increasing numbers from one static atomic counter.
 */
package com.taobao.message.kit.apmmonitor.business.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicLong;

public class AnomyCounter {

    public static transient volatile IpChange $ipChange;

    private final static AtomicLong counter = new AtomicLong();

    public static long get() {
        IpChange change = $ipChange;
        // incrementAndGet makes the first value 1 and keeps values unique across threads; a set
        // hook replaces the result.
        return change != null ? ((Number) change.ipc$dispatch("get.()J", new Object[0])).longValue() : counter.incrementAndGet();
    }
}
