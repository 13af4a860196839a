// Stand-in for the face biometrics SDK's check listener (com.alibaba.security.biometrics.ALBiometricsEventListener): told a check's result, its cancel (with the reason code), the end of its screen, and its log records.
package com.alibaba.security.biometrics;

import android.os.Bundle;

import com.alibaba.security.common.track.model.TrackLog;

public interface ALBiometricsEventListener {
    void onSuccess(Bundle result);

    void onCancel(int code);

    void onFinish(int code, boolean finished);

    void onLogTrack(TrackLog log);
}
