/*
 * Chooses the byte size of a file's next segment and hears upload results and network changes.
 */
package app.core;

import com.alibaba.sharkupload.core.netstatus.NetworkStatusChangedReceiver.NetStatusListener;

public interface SizeDecisionStrategy extends NetStatusListener {
    long decide(FileKey fileKey);

    void uploadFail();

    void uploadSuccess();
}
