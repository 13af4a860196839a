/*
 * Two events act in this state. startLaunch recomputes the first-segment size exactly as
 * InitStatus does and hands over to startStatus. smoothLaunch keeps the current segment size, only
 * re-running checkTail on it, and stays in this state. quickLaunch and slowLaunch do nothing here.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.alibaba.mobileim.upload.im.strategy.config.InitSizeManager;
import com.android.alibaba.ip.runtime.IpChange;

import tb.FileRecord;
import tb.FileRecordManager;

/**
 * 平滑策略
 */
public class SmoothStatus extends AbDecisionStatus {
    public static transient volatile IpChange $ipChange;

    public SmoothStatus(StatusContext context) {
        super(context);
    }

    @Override
    public void startLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startLaunch.()V", new Object[]{this});
            return;
        }
        // As in InitStatus, a record for fileKey must exist, and files up to SMALL_FILE_LENGTH get
        // the small-file multiplier.
        FileRecord record = FileRecordManager.getInstance().getRecord(statusContext.fileKey);
        float mutip = 1;
        if (record.totalSize <=  DynmaicConfig.SMALL_FILE_LENGTH) {
            mutip = DynmaicConfig.SMALL_FILE_MUTIP_RATIO;
        }
        long size = (long) (InitSizeManager.decideInitSize() * mutip);
        checkTail(size);
        statusContext.currentStatus = statusContext.startStatus;
    }

    @Override
    public void quickLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("quickLaunch.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void slowLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("slowLaunch.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void smoothLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("smoothLaunch.()V", new Object[]{this});
            return;
        }
        // Feeding currentSegmentSize back in lets it shrink near the end. Once it covers what
        // remains, or the remainder is within the tail margin, it becomes exactly totalSize -
        // uploadedSize.
        checkTail(statusContext.currentSegmentSize);
        // Reassigning smoothStatus keeps later smoothLaunch calls on this same path.
        statusContext.currentStatus = statusContext.smoothStatus;
    }
}
