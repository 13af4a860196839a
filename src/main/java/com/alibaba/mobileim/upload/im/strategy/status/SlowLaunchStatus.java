/*
 * Decision state kept while launches are slow, sharing the StatusContext fields that the other
 * states read and write. A start event keeps this state with the unscaled segment size. A slow
 * event rescales by SLOW_FACTOR and stays here. A smooth event moves to smoothStatus, and a quick
 * event is ignored.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.android.alibaba.ip.runtime.IpChange;

public class SlowLaunchStatus extends AbDecisionStatus {
    public static volatile transient IpChange $ipChange;

    public SlowLaunchStatus(StatusContext statusContext) {
        super(statusContext);
    }

    public void startLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startLaunch.()V", new Object[]{this});
            return;
        }
        checkTail(this.statusContext.currentSegmentSize);
        this.statusContext.currentStatus = this.statusContext.slowLaunchStatus;
    }

    /**
     * Apart from forwarding, a quick event does nothing here: checkTail is not called and
     * currentStatus stays on the slow state.
     */
    public void quickLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("quickLaunch.()V", new Object[]{this});
        }
    }

    public void slowLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("slowLaunch.()V", new Object[]{this});
            return;
        }
        // The long cast drops any fraction, so a factor of 0.5 would turn 1001 into 500.
        checkTail((long) (this.statusContext.currentSegmentSize * DynmaicConfig.SLOW_FACTOR));
        this.statusContext.currentStatus = this.statusContext.slowLaunchStatus;
    }

    public void smoothLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("smoothLaunch.()V", new Object[]{this});
            return;
        }
        // The size is passed unscaled before the switch to the smooth state.
        checkTail(this.statusContext.currentSegmentSize);
        this.statusContext.currentStatus = this.statusContext.smoothStatus;
    }
}
