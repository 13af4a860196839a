package com.alibaba.security.biometrics.service.build;

import android.content.Context;

/**
 * The recap (re-captured screen or photo) model the recap detector scores frames with: it tells
 * its callback each frame's score.
 */
public interface RecapEngine {
    void init(Context context, RecapEngineCallback callback);

    void detect(byte[] frame, int width, int height, float[] landmarks, float[] faceRect);
}
