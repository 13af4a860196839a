// Stand-in for the face biometrics SDK's log listener (com.alibaba.security.biometrics.service.listener.OnLogTrackListener): told of each old-style log record.
package com.alibaba.security.biometrics.service.listener;

import android.os.Bundle;

public interface OnLogTrackListener {
    void onOldLogRecord(Bundle bundle);
}
