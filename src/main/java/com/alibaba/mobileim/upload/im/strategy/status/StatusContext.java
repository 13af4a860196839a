/*
 * Per-file state machine for choosing upload segment sizes. The constructor builds one instance of
 * each state, all sharing this context, and starts at initStatus. The four launch events are
 * forwarded to the current state, which writes currentSegmentSize and may pick the next
 * currentStatus. initLaunch returns the machine to initStatus without touching currentSegmentSize.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import android.support.annotation.WorkerThread;

import com.android.alibaba.ip.runtime.IpChange;

import tb.FileKey;

/**
 * 现在的状态
 */
public class StatusContext implements IDecisionStatus {
    public static transient volatile IpChange $ipChange;
    /**
     * Key the states use with FileRecordManager to read totalSize and uploadedSize.
     */
    public FileKey fileKey;
    /**
     * Size in bytes for the next segment, set by checkTail; it is zero until a state first sizes
     * it.
     */
    public long currentSegmentSize;

    /**
     * Receives the next event. The state objects below are created once and reused, so a
     * transition is just a reassignment of this reference.
     */
    public AbDecisionStatus currentStatus;
    public AbDecisionStatus initStatus;
    public AbDecisionStatus startStatus;
    public AbDecisionStatus quickLaunchStatus;
    public AbDecisionStatus slowLaunchStatus;
    public AbDecisionStatus smoothStatus;

    public StatusContext(FileKey fileKey) {
        this.fileKey = fileKey;
        initStatus = new InitStatus(this);
        startStatus = new StartStatus(this);
        quickLaunchStatus = new QuickLaunchStatus(this);
        slowLaunchStatus = new SlowLaunchStatus(this);
        smoothStatus = new SmoothStatus(this);
        currentStatus = initStatus;
    }

    @Override
    public void startLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startLaunch.()V", new Object[]{this});
            return;
        }
        // Delegation means the same call behaves differently depending on which state set
        // currentStatus last.
        currentStatus.startLaunch();
    }

    @Override
    public void quickLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("quickLaunch.()V", new Object[]{this});
            return;
        }
        currentStatus.quickLaunch();
    }

    @Override
    public void slowLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("slowLaunch.()V", new Object[]{this});
            return;
        }
        currentStatus.slowLaunch();
    }

    @Override
    public void smoothLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("smoothLaunch.()V", new Object[]{this});
            return;
        }
        currentStatus.smoothLaunch();
    }

    @WorkerThread
    public void initLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initLaunch.()V", new Object[]{this});
            return;
        }
        // After this reset, the next startLaunch sizes the opening segment afresh through
        // InitStatus.
        currentStatus = initStatus;
    }
}
