/*
 * Lets one thread block until another thread reports that asynchronous work has finished, using a
 * one-count CountDownLatch plus a volatile flag. tryNotify opens the latch for good. tryWait
 * blocks on it for a bounded time, or indefinitely for a non-positive timeout. The lock cannot be
 * reset, so each wait-and-notify cycle needs a new instance.
 */
package com.taobao.message.kit.lock;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsyncToSyncLock {

    public static transient volatile IpChange $ipChange;

    private CountDownLatch mCountDownLatch;
    /**
     * Set before the latch is counted down, so a tryWait that reads true skips the latch entirely.
     */
    private volatile boolean mFlag;

    public AsyncToSyncLock() {
        this.mCountDownLatch = new CountDownLatch(1);
        this.mFlag = false;
    }

    public void tryWait() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryWait.()V", new Object[]{this});
        } else {
            // The default bound is 10 seconds, because the timed wait below uses TimeUnit.SECONDS.
            tryWait(10L);
        }
    }

    public void tryWait(long timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryWait.(J)V", new Object[]{this, new Long(timeout)});
        } else if (!this.mFlag) {
            try {
                // Zero or negative waits without limit. A timeout returns with no signal to the
                // caller, and an interrupt is printed and the interrupt status is kept.
                if (timeout <= 0L) {
                    this.mCountDownLatch.await();
                } else {
                    this.mCountDownLatch.await(timeout, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }

    }

    public void tryNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryNotify.()V", new Object[]{this});
        } else {
            this.mFlag = true;
            // The count is then zero, and further calls leave it at zero, so repeated notifies
            // have no further effect.
            this.mCountDownLatch.countDown();
        }

    }
}
