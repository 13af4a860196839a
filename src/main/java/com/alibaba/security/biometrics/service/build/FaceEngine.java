package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The face detector of a session, on the native engine: it starts only when the engine's library
 * is loaded and its license passes (a warning is kept when not), keeps the last preview frame it
 * was fed while running, and the auxiliary data fed beside it. The engine's measures of a frame
 * (face, landmarks, pose, images) come from the native library; none is here, so it finds no face.
 */
public class FaceEngine extends AbstractDetector {
    private final ALBiometricsServiceEventListener listener;
    private final List<String> warnings = new ArrayList<>();
    private ABDetectType detectType = ABDetectType.NONE;
    private int state = STATE_IDLE;
    private boolean initialized;
    private byte[] previewData;
    private byte[] auxData;
    private String detectMessage = "";

    public FaceEngine(ALBiometricsServiceEventListener listener) {
        this.listener = listener;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        setCallback(errorHandler);
    }

    @Override
    public boolean init(Context ctx, ALBiometricsParams params) {
        if (!ALBiometricsJni.isLoaded()) {
            warnings.add("native engine not loaded");
            initialized = false;
            return false;
        }
        if (ALBiometricsJni.checkLicense(ctx, listener) != 0) {
            warnings.add("license check failed");
            initialized = false;
            return false;
        }
        initialized = true;
        state = STATE_RUNNING;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    /** A preview frame of the running session. */
    public void submitFrame(byte[] data, int width, int height, int orientation) {
        feedFrame(data, width, height, orientation);
    }

    /** Auxiliary data (count samples) fed beside the frames; a copy of the slice is kept. */
    public void feedBuffer(byte[] data, int offset, int length, int count) {
        if (data == null || offset < 0 || length < 0 || offset + length > data.length) {
            return;
        }
        byte[] slice = new byte[length];
        System.arraycopy(data, offset, slice, 0, length);
        auxData = slice;
    }

    public void release() {
        state = STATE_IDLE;
        initialized = false;
        previewData = null;
        auxData = null;
    }

    @Override
    public String getDetectName() {
        return "FaceEngine";
    }

    @Override
    public ABDetectType getDetectType() {
        return detectType;
    }

    @Override
    public void setDetectType(ABDetectType type) {
        detectType = type;
    }

    @Override
    public boolean feedFrame(byte[] yuv, int width, int height, int direction) {
        if (!initialized || state != STATE_RUNNING || yuv == null) {
            return false;
        }
        previewData = yuv;
        return true;
    }

    @Override
    public Bundle extractFrameResult(byte[] yuv, int width, int height, int direction) {
        return new Bundle();
    }

    @Override
    public boolean isFinished() {
        return state == STATE_DONE;
    }

    @Override
    public byte[] getPreviewData() {
        return previewData;
    }

    @Override
    public byte[] getFaceImage() {
        return null;
    }

    @Override
    public byte[] getLiveImage() {
        return null;
    }

    @Override
    public byte[] getAuxData() {
        return auxData;
    }

    @Override
    public ArrayList<ABFaceFrame> getFaceFrames() {
        return new ArrayList<>();
    }

    @Override
    public Rect getFaceRect() {
        return null;
    }

    @Override
    public float[] getLandmarks() {
        return null;
    }

    @Override
    public float[] getPose() {
        return null;
    }

    @Override
    public void start() {
        if (initialized) {
            state = STATE_RUNNING;
        }
    }

    @Override
    public void stop() {
        state = STATE_IDLE;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getDetectMessage() {
        return detectMessage;
    }
}
