/*
 * Keeps one static AtomicInteger shared by all callers. nextId increments it and returns the new
 * value, so the first call yields 1. decrementBy subtracts delta and returns the result, which
 * lets TaskScheduler wind the count back and keep it small.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static transient volatile IpChange $ipChange;
    private static AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        return counter.incrementAndGet();
    }

    public static int decrementBy(int delta) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{new Integer(delta)})).intValue();
        }
        return counter.addAndGet(-delta);
    }
}
