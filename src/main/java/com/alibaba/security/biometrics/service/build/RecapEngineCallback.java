package com.alibaba.security.biometrics.service.build;

/**
 * Keeps each frame score the recap model tells in the detector's scores, up to as many as they
 * hold, and logs it.
 */
public class RecapEngineCallback {
    public final FaceRecapDetector detector;

    public RecapEngineCallback(FaceRecapDetector detector) {
        this.detector = detector;
    }

    public void onScore(float score) {
        float[] scores = FaceRecapDetector.getScores(detector);
        if (detector.getCount() < scores.length) {
            scores[FaceRecapDetector.incrementCount(detector)] = score;
            detector.log.append("recap score=").append(score).append("\r\n");
        }
    }
}
