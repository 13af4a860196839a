// Stand-in for the face biometrics SDK's liveness engine (com.alibaba.security.biometrics.service.ALBiometricsService): takes the camera's frames; its native detector is in no file, so it finds no face and reports nothing, and only counts the frames it was given.
package com.alibaba.security.biometrics.service;

import android.content.Context;

public class ALBiometricsService {
    private final Context context;
    private int frameCount;

    public ALBiometricsService(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void process(byte[] frame, int width, int height, int angle) {
        frameCount++;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
