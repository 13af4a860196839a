/*
 * Base for the segment-size states. Each state keeps the StatusContext it belongs to. checkTail
 * turns a proposed segment size into the value stored in statusContext.currentSegmentSize, using
 * the file's FileRecord and the current network status.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;
import com.android.alibaba.ip.runtime.IpChange;

import tb.FileRecord;
import tb.FileRecordManager;

/**
 * 分片策略状态实现抽象类
 */
public abstract class AbDecisionStatus implements IDecisionStatus {
    public static transient volatile IpChange $ipChange;
    public StatusContext statusContext;

    public AbDecisionStatus(StatusContext context) {
        this.statusContext = context;
    }

    /**
     * 处理给次分片时的分片策略 1. 如果分片大小超过当前文件的大小-已上传的大小，设为对应值 2.
     * 如果直接上传当前分片，剩余的也会在一个同样的范围，则设为对应值
     */
    public void checkTail(long newSize) {
        IpChange change = $ipChange;
        // When $ipChange is set, the call and its arguments are handed to it and the body below is
        // skipped.
        if (change != null) {
            change.ipc$dispatch("checkTail.(J)V", new Object[]{this, new Long(newSize)});
            return;
        }
        FileRecord record = FileRecordManager.getInstance().getRecord(statusContext.fileKey);
        // Off WiFi the proposal is capped first, so the tail rules below work on the capped size.
        if (NetworkStatusProvider.getCurrentStatus() != NetworkStatusProvider.NetworkStatus.STATUS_WIFI
                && newSize > DynmaicConfig.NO_WIFI_MAX_SEGMENT_SIZE) {
            newSize = DynmaicConfig.NO_WIFI_MAX_SEGMENT_SIZE;
        }
        long unUploadSize = record.totalSize - record.uploadedSize;
        if (newSize >= unUploadSize) {
            statusContext.currentSegmentSize = unUploadSize;
        } else if (newSize * DynmaicConfig.TAIL_FACTOR > unUploadSize - newSize) {
            statusContext.currentSegmentSize = unUploadSize;
        } else {
            statusContext.currentSegmentSize = newSize;
        }
    }

}
