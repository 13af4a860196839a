/*
 * Builds each FileSegment by asking the SizeDecisionStrategy for its size and by resuming from the
 * stored UploadRecord for that file. Upload outcomes and network changes are passed straight to
 * the same strategy, so one strategy instance both sizes segments and hears every result.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class SegmentManagerImpl implements SegmentManager {
    public static transient volatile IpChange $ipChange;

    private SizeDecisionStrategy strategy;

    public SegmentManagerImpl(SizeDecisionStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public FileSegment createSegment(FileKey fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileSegment) ipChange.ipc$dispatch("a.(Ltb/aaz;)Ltb/aba;", new Object[]{this, fileKey});
        }
        FileSegment seg = new FileSegment(fileKey);
        seg.size = strategy.decide(fileKey);
        /**
         * 填充断点续传的信息
         */
        UploadRecord record = UploadRecordManager.getInstance().getRecord(fileKey);
        // Resume point example: a record with uploadedSize 4096 and lastUploadIndex 2 gives a
        // segment that starts at byte 4096 with index 3. getRecord must return a non-null record
        // here.
        seg.startPosition = record.uploadedSize;
        seg.index = record.lastUploadIndex + 1;
        return seg;
    }

    @Override
    public void uploadFail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            this.strategy.uploadFail();
        }
    }

    @Override
    public void uploadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            this.strategy.uploadSuccess();
        }
    }

    @Override
    public void onNetStatusChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNetStatusChange.()V", new Object[]{this});
        } else {
            this.strategy.onNetStatusChange();
        }
    }
}
