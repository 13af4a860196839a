// Stand-in for the face biometrics SDK's engine listener (com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener): what the liveness engine reports during a check (its steps, frames, sensors, messages and logs; each step's listener type of ALBiometricsEvents), its end with the result, and what it asks of its host (a signature, the app key).
package com.alibaba.security.biometrics.service;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.listener.OnLogTrackListener;
import com.alibaba.security.biometrics.service.listener.OnRetryListener;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.common.track.model.TrackLog;

public interface ALBiometricsServiceEventListener extends ALBiometricsEvents.OnDetectStartListener,
        ALBiometricsEvents.OnDetectContinueListener, ALBiometricsEvents.OnAdjustStartListener,
        ALBiometricsEvents.OnAdjustEndListener, ALBiometricsEvents.OnActionStartListener,
        ALBiometricsEvents.OnActionEndListener, ALBiometricsEvents.OnRecognizeStartListener,
        ALBiometricsEvents.OnRecognizeEndListener, ALBiometricsEvents.OnReflectStartListener,
        ALBiometricsEvents.OnReflectEndListener, ALBiometricsEvents.OnFrameDetectedListener,
        ALBiometricsEvents.OnMessageListener, ALBiometricsEvents.OnFinishListener, OnLogTrackListener {
    void onActionStart(ABDetectType type, int index, int total);

    void onActionEnd(ABDetectType type, int index, int total);

    void onAdjustStart();

    void onAdjustEnd();

    void onBeforeRetry(OnRetryListener listener);

    void onDetectStart();

    void onDetectContinue(ABImageResult result);

    void onFinish(int code, Bundle data);

    void onFrameDetected(ABFaceFrame frame);

    String sign(String content);

    void onLogTrack(TrackLog log);

    void onMessage(int code, Bundle data);

    void onOldLogRecord(Bundle data);

    void onRecognizeStart();

    void onRecognizeEnd();

    void onReflectStart();

    void onReflectEnd();

    void onSensorStart();

    void onSensorReset();

    void onSensorStop();

    String getAppKey();
}
