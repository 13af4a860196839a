package com.alibaba.security.biometrics.service.build;

/**
 * One frame scored by the recap model on the detector's worker thread; the detector counts as
 * detecting while it runs and keeps the time it ran.
 */
public class RecapDetectTask implements Runnable {
    public final FaceRecapDetector detector;
    public final byte[] frame;
    public final int width;
    public final int height;
    public final float[] landmarks;
    public final float[] faceRect;

    public RecapDetectTask(FaceRecapDetector detector, byte[] frame, int width, int height, float[] landmarks, float[] faceRect) {
        this.detector = detector;
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.landmarks = landmarks;
        this.faceRect = faceRect;
    }

    @Override
    public void run() {
        FaceRecapDetector.setDetecting(detector, true);
        try {
            FaceRecapDetector.setTimestampOf(detector, System.currentTimeMillis());
            detector.engine.detect(frame, width, height, landmarks, faceRect);
        } catch (Throwable e) {
            DataHandler.getInstance().handleException(e);
        } finally {
            FaceRecapDetector.setDetecting(detector, false);
        }
    }
}
