/*
 * Defines the abstract contract for a biometric detector: it is set up from a Context and
 * ALBiometricsParams, fed camera frames as YUV byte arrays with width, height and direction, and
 * then asked for captured images, face frames, the face rectangle, landmarks, pose and a message.
 * Subclasses supply every behaviour, and only the callback field and its setter are implemented
 * here.
 */
package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import java.util.ArrayList;

/**
 * 基础检测类，用于抽象所有检测方法
 */
public abstract class AbstractDetector {

    /**
     * State codes accepted by setState: idle is 1, running is 2 and done is 3.
     */
    public static final int STATE_IDLE = 1;

    public static final int STATE_RUNNING = 2;

    public static final int STATE_DONE = 3;

    /**
     * Error handler stored by setCallback; it stays null until that setter is called.
     */
    public ErrorHandler callback;

    public void setCallback(ErrorHandler callback) {
        this.callback = callback;
    }

    public abstract boolean init(Context ctx, ALBiometricsParams params);

    public abstract String getDetectName();

    public abstract ABDetectType getDetectType();

    public abstract void setDetectType(ABDetectType type);

    public abstract boolean feedFrame(byte[] yuv, int width, int height, int direction);

    public abstract Bundle extractFrameResult(byte[] yuv, int width, int height, int direction);

    public abstract boolean isFinished();

    public abstract byte[] getPreviewData();

    public abstract byte[] getFaceImage();

    public abstract byte[] getLiveImage();

    public abstract byte[] getAuxData();

    public abstract ArrayList<ABFaceFrame> getFaceFrames();

    public abstract Rect getFaceRect();

    public abstract float[] getLandmarks();

    public abstract float[] getPose();

    public abstract void start();

    public abstract void stop();

    public abstract void setState(int state);

    public abstract String getDetectMessage();

}
