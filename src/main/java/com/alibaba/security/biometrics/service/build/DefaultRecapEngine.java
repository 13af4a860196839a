package com.alibaba.security.biometrics.service.build;

import android.content.Context;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;

/**
 * The recap model of the native engine: a frame's score comes from the engine's recap detection.
 */
public class DefaultRecapEngine implements RecapEngine {
    private RecapEngineCallback callback;

    @Override
    public void init(Context context, RecapEngineCallback callback) {
        this.callback = callback;
    }

    @Override
    public void detect(byte[] frame, int width, int height, float[] landmarks, float[] faceRect) {
        float score = ALBiometricsJni.GetRecapScore(frame, width, height, landmarks, faceRect);
        if (callback != null) {
            callback.onScore(score);
        }
    }
}
