/*
 * Decision state that only quick and slow events leave. Each of them sends a factor-scaled segment
 * size to checkTail before setting currentStatus. Start and smooth events change nothing unless
 * the call is forwarded.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.android.alibaba.ip.runtime.IpChange;

public class StartStatus extends AbDecisionStatus {
    public static volatile transient IpChange $ipChange;

    public StartStatus(StatusContext statusContext) {
        super(statusContext);
    }

    /**
     * No transition: currentStatus stays on this state and checkTail is not called.
     */
    public void startLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startLaunch.()V", new Object[]{this});
        }
    }

    public void quickLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("quickLaunch.()V", new Object[]{this});
            return;
        }
        // For example, a factor of 2 and a segment size of 1000 send 2000 to checkTail before the
        // switch to the quick state.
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

    /**
     * Like startLaunch, a smooth event leaves this state in place and skips checkTail.
     */
    public void smoothLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("smoothLaunch.()V", new Object[]{this});
        }
    }
}
