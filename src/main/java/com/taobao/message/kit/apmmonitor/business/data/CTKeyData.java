/*
 * A per-key running counter held in CTProcessNode's countMap. countData either creates one at 1 or
 * increments it, and stamps it with the time of the latest event. swipe reads the count, may copy
 * it into a CTForCommitData, and then resets it to 0, so each instance is reused across minute
 * slices.
 */
package com.taobao.message.kit.apmmonitor.business.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 包含计数器的必要数据
 */
public class CTKeyData {
    /**
     * When set, each accessor forwards its call to this hook by signature string instead of using
     * the fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 与key相关的计数器
     */
    private AtomicLong currCount;
    /**
     * currCount的毫秒数，用于表示currCount是哪一个时间片的数据
     */
    private long currCountTimeMills;

    public long getCurrCountTimeMills() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getCurrCountTimeMills.()J", new Object[]{this})).longValue() : this.currCountTimeMills;
    }

    public void setCurrCountTimeMills(long currCountTimeMills) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrCountTimeMills.(J)V", new Object[]{this, new Long(currCountTimeMills)});
        } else {
            // This is rewritten on every counted event, so it holds the wall-clock time of the
            // most recent event for the key, and it keeps that value after a sweep resets the
            // count.
            this.currCountTimeMills = currCountTimeMills;
        }
    }

    public AtomicLong getCurrCount() {
        IpChange ipChange = $ipChange;
        // The same AtomicLong instance is incremented, read and reset in place, so callers share
        // live state rather than a snapshot.
        return ipChange != null ? (AtomicLong)ipChange.ipc$dispatch("getCurrCount.()Ljava/util/concurrent/atomic/AtomicLong;", new Object[]{this}) : this.currCount;
    }

    public void setCurrCount(AtomicLong atomicLong) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrCount.(Ljava/util/concurrent/atomic/AtomicLong;)V", new Object[]{this, atomicLong});
        } else {
            this.currCount = atomicLong;
        }
    }
}
