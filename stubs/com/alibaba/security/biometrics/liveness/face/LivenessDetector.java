// Stand-in for the face biometrics SDK's liveness detector (com.alibaba.security.biometrics.liveness.face.LivenessDetector, on its native engine, not here): only the kinds of action it detects, which the liveness screen's views show.
package com.alibaba.security.biometrics.liveness.face;

public class LivenessDetector {
    public enum DetectType {
        NONE,
        AIMLESS,
        BLINK,
        MOUTH,
        POS_PITCH,
        POS_YAW,
        DONE
    }
}
