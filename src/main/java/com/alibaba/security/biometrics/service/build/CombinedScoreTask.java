/*
 * Runnable that FaceRecapDetector.requestScore posts onto the detector's worker handler; it turns
 * the detector's score array into one combined result through native code, appends the scores to
 * the detector's log, and reports result, scores and log to the callback.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.android.alibaba.ip.runtime.IpChange;

public class CombinedScoreTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final FaceRecapDetector detector;
    public final FaceRecapDetector.ScoreCallback callback;

    public CombinedScoreTask(FaceRecapDetector detector, FaceRecapDetector.ScoreCallback callback) {
        this.detector = detector;
        this.callback = callback;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
            return;
        }


        int scoreResult = 0;
        try {
            // Because Handler runs posts in order, this starts only after every frame task posted
            // to the same worker before it.
            scoreResult = ALBiometricsJni.GetCombinedRecapScore(FaceRecapDetector.getScores(detector));
            detector.log.append("LivenessJni.GetCombinedRecapScore scoreResult scoreFinalResult=");
            // Each score is written followed by a comma, e.g. {0.5, 0.8} logs as "0.5,0.8," before
            // the line break.
            for (float c : FaceRecapDetector.getScores(detector)) {
                detector.log.append(c).append(",");
            }
            detector.log.append("\r\n");
            if (callback != null) {
                callback.onScoreResult(scoreResult, FaceRecapDetector.getScores(detector), detector.log.toString());
            }
        } catch (Exception e) {
            // An exception here skips the callback, so a caller waiting on onScoreResult receives
            // nothing for this request.
            e.printStackTrace();
        }
    }
}
