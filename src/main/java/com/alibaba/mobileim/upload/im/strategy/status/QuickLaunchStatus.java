/*
 * Decision state kept while launches are quick. Each event computes a size from the shared
 * StatusContext's currentSegmentSize, passes it to checkTail, and only then sets the context's
 * currentStatus to the next state. A start or quick event stays in the quick state, a slow event
 * moves to slowLaunchStatus and a smooth event moves to smoothStatus.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.android.alibaba.ip.runtime.IpChange;

public class QuickLaunchStatus extends AbDecisionStatus {
    /**
     * When this is set, every method here forwards its call and returns without running its own
     * body.
     */
    public static volatile transient IpChange $ipChange;

    public QuickLaunchStatus(StatusContext statusContext) {
        super(statusContext);
    }

    public void startLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startLaunch.()V", new Object[]{this});
            return;
        }
        // A start event passes the segment size unscaled and leaves the state unchanged.
        checkTail(this.statusContext.currentSegmentSize);
        this.statusContext.currentStatus = this.statusContext.quickLaunchStatus;
    }

    public void quickLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("quickLaunch.()V", new Object[]{this});
            return;
        }
        // The product is cast to long, so any fraction is dropped: a factor of 1.5 would turn 1000
        // into 1500.
        checkTail((long) (this.statusContext.currentSegmentSize * DynmaicConfig.QUICK_FACTOR));
        this.statusContext.currentStatus = this.statusContext.quickLaunchStatus;
    }

    public void slowLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("slowLaunch.()V", new Object[]{this});
            return;
        }
        checkTail((long) (this.statusContext.currentSegmentSize * DynmaicConfig.SLOW_FACTOR));
        this.statusContext.currentStatus = this.statusContext.slowLaunchStatus;
    }

    public void smoothLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("smoothLaunch.()V", new Object[]{this});
            return;
        }
        // A smooth event checks the unscaled size before leaving the quick state.
        checkTail(this.statusContext.currentSegmentSize);
        this.statusContext.currentStatus = this.statusContext.smoothStatus;
    }
}
