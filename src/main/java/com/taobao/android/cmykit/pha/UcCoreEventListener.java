/*
 * Bridges the UC core events to PhaInitializer.prepareWindVane, which waits on the latch passed in
 * here, and reports UC init cost measured from the start time that method supplies.
 */
package com.taobao.android.cmykit.pha;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.CountDownLatch;

import app.media.LogUtil2;

public final class UcCoreEventListener extends android.taobao.windvane.webview.a_2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Counted down once the core is prepared; a count after the two-second wait has ended wakes
     * nobody.
     */
    private final CountDownLatch latch;
    private final long startTime;

    public UcCoreEventListener(CountDownLatch latch, long startTime) {
        this.latch = latch;
        this.startTime = startTime;
    }

    @Override
    public void onCoreSwitch() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCoreSwitch.()V", new Object[]{this});
            return;
        }
        // Only logs the switch after the base handling; it does not release the latch.
        super.onCoreSwitch();
        LogUtil2.logDebug(PhaInitializer.getLogTag(), "WVUCWebView cyclone onCoreSwitch------------------------------");
    }

    @Override
    public void onUCCorePrepared() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUCCorePrepared.()V", new Object[]{this});
            return;
        }
        super.onUCCorePrepared();
        // Released after the base handling, then the success report uses the same start time as
        // the waiter.
        latch.countDown();
        LogUtil2.logDebug(PhaInitializer.getLogTag(), "WVUCWebView cyclone onUCCorePrepared------------------------------");
        PhaTracker.reportResult(PhaTracker.PHA_INIT, "UcInit", true, startTime);
    }
}
