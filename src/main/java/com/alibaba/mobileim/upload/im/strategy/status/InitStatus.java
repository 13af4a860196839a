/*
 * First state of a file's upload. startLaunch takes a size from InitSizeManager, multiplies it by
 * SMALL_FILE_MUTIP_RATIO for files no longer than SMALL_FILE_LENGTH, and passes it through
 * checkTail. It then moves the context on to startStatus. The other three events do nothing here
 * apart from the $ipChange hand-off.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.alibaba.mobileim.upload.im.strategy.config.InitSizeManager;
import com.android.alibaba.ip.runtime.IpChange;

import tb.FileRecord;
import tb.FileRecordManager;

/**
 * 初始化状态
 */
public class InitStatus extends AbDecisionStatus {
    public static transient volatile IpChange $ipChange;

    public InitStatus(StatusContext context) {
        super(context);
    }

    @Override
    public void startLaunch() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startLaunch.()V", new Object[]{this});
            return;
        }
        // Expects FileRecordManager to hold a record for the context's fileKey; its totalSize
        // decides the multiplier.
        FileRecord record = FileRecordManager.getInstance().getRecord(statusContext.fileKey);
        float mutip = 1;
        if (record.totalSize <=  DynmaicConfig.SMALL_FILE_LENGTH) {
            mutip = DynmaicConfig.SMALL_FILE_MUTIP_RATIO;
        }
        // The cast drops the fraction, e.g. 333 * 1.5 gives 499.5 and then 499.
        long size = (long) (InitSizeManager.decideInitSize() * mutip);
        checkTail(size);
        // The state switch follows checkTail, so the next event on the context goes to startStatus
        // with the new size already set.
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
    }
}
