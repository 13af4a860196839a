// Stand-in for the face biometrics SDK's detected frame (com.alibaba.security.biometrics.service.model.detector.ABFaceFrame): a frame the liveness engine looked at: how many faces it found and the detection's measures (no engine here makes one with a face).
package com.alibaba.security.biometrics.service.model.detector;

import com.alibaba.security.biometrics.service.build.DetectInfo;

public class ABFaceFrame {
    private int facesDetected;
    private DetectInfo detectInfo;

    public ABFaceFrame() {
    }

    public ABFaceFrame(int facesDetected, DetectInfo detectInfo) {
        this.facesDetected = facesDetected;
        this.detectInfo = detectInfo;
    }

    public int facesDetected() {
        return facesDetected;
    }

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }
}
