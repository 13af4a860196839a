/*
 * Creates upload segments and receives upload outcomes and network status changes.
 */
package app.core;

import com.alibaba.sharkupload.core.netstatus.NetworkStatusChangedReceiver.NetStatusListener;

public interface SegmentManager extends NetStatusListener {
    FileSegment createSegment(FileKey fileKey);

    void uploadFail();

    void uploadSuccess();
}
