// Stand-in for the face biometrics SDK's AIDL check service (com.alibaba.security.biometrics.aidl.AuthAidlService; not in a file and not declared): the listener a remote caller's check reports to; it keeps the result and cancel code last heard.
package com.alibaba.security.biometrics.aidl;

import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.common.track.model.TrackLog;

public class AuthAidlService implements ALBiometricsEventListener {
    public Bundle lastResult;
    public int lastCancelCode;

    @Override
    public void onSuccess(Bundle result) {
        lastResult = result;
    }

    @Override
    public void onCancel(int code) {
        lastCancelCode = code;
    }

    @Override
    public void onFinish(int code, boolean finished) {
    }

    @Override
    public void onLogTrack(TrackLog log) {
    }
}
