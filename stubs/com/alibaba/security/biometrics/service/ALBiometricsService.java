// Stand-in for the face biometrics SDK's liveness engine (com.alibaba.security.biometrics.service.ALBiometricsService): takes the camera's frames; its native detector is in no file, so it finds no face and reports nothing, and only counts the frames it was given. It holds the engine's params and listener that a detection session (StateMachine) reads, and whether it was stopped.
package com.alibaba.security.biometrics.service;

import android.content.Context;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

public class ALBiometricsService {
    private final Context context;
    private int frameCount;
    private ALBiometricsParams params = new ALBiometricsParams();
    private ALBiometricsServiceEventListener eventListener;
    private boolean stopped;

    public ALBiometricsService(Context context) {
        this.context = context;
    }

    public ALBiometricsService(Context context, ALBiometricsParams params, ALBiometricsServiceEventListener eventListener) {
        this.context = context;
        if (params != null) {
            this.params = params;
        }
        this.eventListener = eventListener;
    }

    public Context getContext() {
        return context;
    }

    public ALBiometricsParams getParams() {
        return params;
    }

    public ALBiometricsServiceEventListener getABEventListener() {
        return eventListener;
    }

    public void process(byte[] frame, int width, int height, int angle) {
        frameCount++;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
